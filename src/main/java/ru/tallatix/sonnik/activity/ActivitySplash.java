package ru.tallatix.sonnik.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.tallatix.sonnik.AppSonnik;
import ru.tallatix.sonnik.utils.Preferences;

/**
 * The launcher. Stores the trial start on the first launch, then opens ActivityMain with the extras
 * that it was started with (FragmentSettings restarts the app with "start_app_settings").
 */
public class ActivitySplash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Preferences preferences = ((AppSonnik) getApplication()).getPreferences();
        if (preferences.getTrial() == -1) {
            preferences.setTrial(System.currentTimeMillis());
        }

        startActivity(new Intent(this, ActivityMain.class).putExtras(getIntent()));
        finish();
    }
}
