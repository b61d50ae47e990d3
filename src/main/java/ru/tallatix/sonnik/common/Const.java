/*
 * Gathers shared int codes for theme, notification and text-size settings, result codes for
 * requests and database work, and FABRIC_ label strings. Keeping them in one class gives every
 * user the same value.
 */
package ru.tallatix.sonnik.common;

public class Const {

    /**
     * Theme and notification codes start at 0 but text sizes start at 1, so a text-size value of 0
     * matches no constant.
     */
    public static final int SETTINGS_THEME_DARK = 0;
    public static final int SETTINGS_THEME_LIGHT = 1;

    public static final int SETTINGS_NOTIFICATIONS_ALL = 0;
    public static final int SETTINGS_NOTIFICATIONS_SOMETIMES = 1;
    public static final int SETTINGS_NOTIFICATIONS_NOTHING = 2;

    public static final int TEXT_SIZE_SMALL = 1;
    public static final int TEXT_SIZE_NORMAL = 2;
    public static final int TEXT_SIZE_LARGE = 3;
    public static final int TEXT_SIZE_HUGE = 4;
    public static final int TEXT_SIZE_EXTRA = 5;

    /**
     * Success is 0, the network and format errors are negative, and the database error is the
     * positive 10.
     */
    public static final int RESPONSE_OK = 0;
    public static final int ERROR_INTERNET = -1;
    public static final int ERROR_FORMAT = -2;
    public static final int ERROR_DATABASE = 10;

    /**
     * Several FABRIC_ constants share a value: three equal "Word" and two equal "Activity".
     * Changing one leaves the others as they are.
     */
    public static final String FABRIC_OPEN_WORD = "Open Word";
    public static final String FABRIC_OPEN_WORD_VALUE = "Word";

    public static final String FABRIC_ADD_TO_FAVORITE = "Add to Favorite";
    public static final String FABRIC_ADD_TO_FAVORITE_WORD = "Word";
    public static final String FABRIC_API_ERROR_EVENT = "Api Error";
    public static final String FABRIC_API_ERROR_FUNCTION = "Function";
    public static final String FABRIC_API_ERROR_ACTIVITY = "Activity";


    public static final String FABRIC_PROMO_APP = "Promo App";
    public static final String FABRIC_PROMO_APP_NAME = "Name";
    public static final String FABRIC_OUR_APP = "Our app";


    public static final String FABRIC_API_ERROR_CODE = "Error";


    public static final String FABRIC_SHARE_EVENT_WORD = "Share Word";
    public static final String FABRIC_SHARE_WORD = "Word";
    public static final String FABRIC_SHARE_ACTIVITY = "Activity";

    public static final String FABRIC_SHARE_EVENT_APP = "Share App";

}
