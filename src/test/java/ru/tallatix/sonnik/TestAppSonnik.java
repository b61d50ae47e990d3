package ru.tallatix.sonnik;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric starts this in place of AppSonnik. The host has no Google Play services: the
 * Facebook SDK would bind to their advertising-id service and wait for it forever on AsyncTask's
 * shared pool, which the app's own tasks need too.
 */
public class TestAppSonnik extends AppSonnik {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
