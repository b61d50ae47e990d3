/*
 * Describes one row of a settings list, a header or an item, identified by an ids value that maps
 * to a title string and an icon drawable. getTitle maps every ids value to a string resource,
 * while getIcon has cases only for the values other than ID_GENERAL and ID_OTHER.
 */
package ru.tallatix.sonnik.struct;

import ru.tallatix.sonnik.R;

public class str_settings {

    public enum ids {
        ID_GENERAL,
        ID_GENERAL_THEME,
        ID_GENERAL_LANGUAGE,
        ID_GENERAL_ADS,
        ID_OTHER,
        ID_OTHER_SHARE_APP,
        ID_OTHER_WEB,
        ID_OTHER_CONTACT_US,
        ID_RATE_US,
        ID_OTHER_CREDIT
    }

    /**
     * Row kinds stored in type as given by the caller; nothing ties them to the id.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    private ids id;
    private int type;

    public str_settings(ids id, int type) {
        this.id = id;
        this.type = type;
    }

    public ids getId() {
        return id;
    }

    /**
     * Every ids value has a case, so the final return is reached for none of them; a null id
     * throws NullPointerException at the switch.
     */
    public int getTitle(){
        switch (id){
            case ID_GENERAL:
                return R.string.settings_general_title;
            case ID_GENERAL_THEME:
                return R.string.settings_general_theme;
            case ID_GENERAL_LANGUAGE:
                return R.string.settings_general_language;
            case ID_GENERAL_ADS:
                // The ads row reuses the remove-ads menu text.
                return R.string.menu_remove_ads;
            case ID_OTHER:
                return R.string.settings_other_title;
            case ID_OTHER_SHARE_APP:
                return R.string.settings_other_share;
            case ID_OTHER_WEB:
                return R.string.settings_other_web;
            case ID_OTHER_CONTACT_US:
                return R.string.settings_other_contact_us;
            case ID_RATE_US:
                return R.string.settings_other_rate_app;
            case ID_OTHER_CREDIT:
                return R.string.settings_other_credit;
        }
        return R.string.app_name;
    }

    /**
     * ID_GENERAL and ID_OTHER have no case here and reach the final return.
     */
    public int getIcon() {

        switch (id) {
            case ID_GENERAL_THEME:
                return R.drawable.ic_settings_theme_24dp;
            case ID_GENERAL_LANGUAGE:
                return R.drawable.ic_settings_language_24dp;
            case ID_GENERAL_ADS:
                return R.drawable.ic_settings_pro_24dp;
            case ID_OTHER_SHARE_APP:
                return R.drawable.ic_settings_share_24dp;
            case ID_OTHER_WEB:
                return R.drawable.ic_settings_web_24dp;
            case ID_OTHER_CONTACT_US:
                return R.drawable.ic_settings_contact_us_24dp;
            case ID_RATE_US:
                return R.drawable.ic_settings_rate_us_24dp;
            case ID_OTHER_CREDIT:
                return R.drawable.ic_settings_credit_24dp;
        }
        return  R.string.app_name;
    }

    public int getType() {
        return type;
    }
}
