package ru.tallatix.sonnik.struct;

/**
 * A recommended app from the API's answer. rating runs from 0 to 100.
 */
public class str_struct_app {

    private String name;
    private String description;
    private String image;
    private String url;
    private int rating;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getRating() {
        return rating;
    }
}
