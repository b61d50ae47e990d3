package ru.tallatix.sonnik.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Roboto is Android's own sans-serif family, so its faces come from the system family.
 */
public class Fonts {

    private final Typeface robotoRegular;
    private final Typeface robotoMedium;

    public Fonts(Context context) {
        robotoRegular = Typeface.create("sans-serif", Typeface.NORMAL);
        robotoMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public Typeface getRobotoRegular() {
        return robotoRegular;
    }

    public Typeface getRobotoMedium() {
        return robotoMedium;
    }
}
