/*
 * Holds a promoted app's link and its English and Russian names.
 */
package ru.tallatix.sonnik.struct;

import java.util.Locale;

public class str_firebase_promo_app {

    private String url;
    private String nameEn;
    private String nameRu;

    public String getUrl() {
        return url;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameRu() {
        return nameRu;
    }

    /**
     * Returns nameRu only when the default locale's language is "ru" in any letter case; e.g. a
     * "pt" locale gets nameEn.
     */
    public String getNameLocale() {

       if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) return nameRu;
       else return nameEn;

    }
}
