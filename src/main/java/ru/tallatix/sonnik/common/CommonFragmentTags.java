/*
 * Holds ten distinct string constants, each starting with f_, named for fragment tags of the app's
 * screens: main, noads, favorites, popular, history, detail, settings, language, apps and ads.
 */
package ru.tallatix.sonnik.common;

public class CommonFragmentTags {

    public static final String FRAGMENT_TAG_MAIN = "f_main";
    public static final String FRAGMENT_TAG_NOADS = "f_noads";
    public static final String FRAGMENT_TAG_FAVORITES = "f_favorites";
    public static final String FRAGMENT_TAG_POPULAR = "f_popular";
    public static final String FRAGMENT_TAG_HISTORY = "f_history";
    public static final String FRAGMENT_TAG_DETAIL = "f_detail";
    public static final String FRAGMENT_TAG_SETTINGS = "f_settings";
    public static final String FRAGMENT_TAG_LANGUAGE = "f_language";
    public static final String FRAGMENT_TAG_APPS = "f_apps";
    public static final String FRAGMENT_TAG_ADS = "f_ads";


}
