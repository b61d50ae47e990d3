/*
 * Two distinct string constants, each prefixed start_app_, shared across the app.
 */
package ru.tallatix.sonnik.common;

public class StartApp {
    public static final String START_FIREBASE = "start_app_firebase";
    public static final String START_SETTINGS = "start_app_settings";

}
