package ru.tallatix.sonnik.struct;

/**
 * One credits entry: the library's title and its home page.
 */
public class str_attribution {

    private String title;
    private String link;

    public str_attribution(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
