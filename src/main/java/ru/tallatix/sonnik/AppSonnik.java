/*
 * Application subclass that, at process start, initializes the Facebook SDK and activates its
 * app-event logging. It then builds the preferences, the two database handlers and the fonts
 * holder once and exposes them through getters. Activities reach these objects by casting
 * getApplication(). The databases are opened here, before any activity's onCreate runs.
 */
package ru.tallatix.sonnik;

import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import ru.tallatix.sonnik.db.DatabaseHandler;
import ru.tallatix.sonnik.db.DatabaseUserHandler;
import ru.tallatix.sonnik.utils.Fonts;
import ru.tallatix.sonnik.utils.Preferences;

public class AppSonnik extends MultiDexApplication {

    private Preferences preferences;
    private Fonts fonts;
    private DatabaseHandler databaseHandler;
    private DatabaseUserHandler databaseUserHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        preferences = new Preferences(this.getApplicationContext());

        databaseHandler = DatabaseHandler.newInstance(this.getApplicationContext());
        // The isOpen check keeps a handler from being opened twice, and nothing here closes either
        // database, so both stay open while the process lives.
        if (!databaseHandler.isOpen()) {
            databaseHandler.open();
        }
        
        databaseUserHandler = DatabaseUserHandler.newInstance(this.getApplicationContext());
        if (!databaseUserHandler.isOpen()) {
            databaseUserHandler.open();
        }

        fonts = new Fonts(this.getApplicationContext());

    }

    public Preferences getPreferences() {
        return preferences;
    }

    public Fonts getFonts() {
        return fonts;
    }

    public DatabaseHandler getDatabaseHandler() {
        return databaseHandler;
    }

    public DatabaseUserHandler getDatabaseUserHandler() {
        return databaseUserHandler;
    }

}
