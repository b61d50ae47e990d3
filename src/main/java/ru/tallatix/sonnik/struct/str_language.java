/*
 * Describes one selectable language: an id from the LANG constants, a display name, a count kept
 * as text, an icon resource and a chosen flag. The chosen flag is the only field that can change
 * after construction.
 */
package ru.tallatix.sonnik.struct;

public class str_language {

    /**
     * The ids skip 2 and 4, so they are not consecutive and cannot double as list indices.
     */
    public static final int LANG_EN = 0;
    public static final int LANG_RU = 1;
    public static final int LANG_PT = 3;
    public static final int LANG_KK = 5;
    public static final int LANG_AR_EN = 6;
    public static final int LANG_AR_RU = 7;

    private int id;
    private String name;
    private String count;
    private int icon;
    private boolean choose;

    public str_language(int id, String name, String count, int icon, boolean choose) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.icon = icon;
        this.choose = choose;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
