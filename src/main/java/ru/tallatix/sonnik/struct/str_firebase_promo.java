/*
 * Describes a promotion: an active flag and the list of promoted apps.
 */
package ru.tallatix.sonnik.struct;

import java.util.ArrayList;
import java.util.List;

public class str_firebase_promo {

    private boolean active;
    private List<str_firebase_promo_app> app;

    public boolean isActive() {
        return active;
    }

    /**
     * When app is null, a new empty list is returned, so adding to it changes nothing stored;
     * otherwise the stored list itself comes back.
     */
    public List<str_firebase_promo_app> getApp() {
        if(app == null) return new ArrayList<str_firebase_promo_app>();
        return app;
    }
}
