/*
 * Holds one description of a word with its id and a like flag; only the flag has a setter, so the
 * other fields keep their defaults unless filled by reflection.
 */
package ru.tallatix.sonnik.struct;

public class str_struct_description {
    private int id;
    private String description;
    private boolean is_like;
    private String word;

    public String getWord() {
        return word;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public boolean isLike() {
        return is_like;
    }

    public void setlike(boolean like) {
        this.is_like = like;
    }
}
