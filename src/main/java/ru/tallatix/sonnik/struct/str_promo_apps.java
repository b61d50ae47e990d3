package ru.tallatix.sonnik.struct;

/**
 * A promoted app shown as a button on the main screen. Preferences keeps a list of them as JSON.
 */
public class str_promo_apps {

    private String name;
    private String link;

    public str_promo_apps(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
