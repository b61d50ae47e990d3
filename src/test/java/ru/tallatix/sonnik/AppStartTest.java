/*
 * Checks the launch path from ActivitySplash into ActivityMain. A first start lands on
 * FragmentMain with the app title, the favourite, history and search texts, and a hidden ads
 * entry. It writes the trial start, and a second start leaves that value unchanged. A
 * "start_app_settings" extra survives the splash and opens FragmentSettings above the main screen.
 * One HTTP server runs for the whole class.
 */
package ru.tallatix.sonnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import ru.tallatix.sonnik.activity.ActivityMain;
import ru.tallatix.sonnik.activity.ActivitySplash;
import ru.tallatix.sonnik.fragment.FragmentMain;
import ru.tallatix.sonnik.fragment.FragmentSettings;
import server.ApiServer;

public class AppStartTest extends AppTest {

    private static HttpServer apiServer;

    /** The app runs with what it needs from stubs/: the API server's stand-in. */
    @BeforeClass
    public static void startApiServer() throws Exception {
        // The port comes from the http.proxyPort system property. Integer.getInteger gives null
        // when that property is unset.
        apiServer = ApiServer.start(Integer.getInteger("http.proxyPort"));
    }

    @AfterClass
    public static void stopApiServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        apiServer.stop(0);
    }

    @Test
    public void startsIntoMainScreenAndStoresTrialStartOnce() {
        ActivityMain activity = startEnglish();

        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.MAIN_FRAME);
        assertTrue(top instanceof FragmentMain);
        // Laying out first makes the list bind its rows, so texts() can see them.
        layout(activity);
        List<String> screen = texts(activity.getWindow().getDecorView());
        System.out.println("Main screen: " + screen);
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        assertTrue(screen.containsAll(Arrays.asList(activity.getString(R.string.action_favorite),
                activity.getString(R.string.action_history), activity.getString(R.string.list_search_enter))));
        assertEquals(View.GONE, activity.findViewById(R.id.MENU_ADS).getVisibility());

        long trial = prefs().getTrial();
        assertTrue(trial > 0);
        // The second launch goes through ActivitySplash again, but getTrial is no longer -1, so
        // setTrial is skipped.
        start();
        assertEquals(trial, prefs().getTrial());
    }

    @Test
    public void startedWithSettingsExtraOpensSettingsAboveMain() {
        // The language is set directly because this test builds its own launch intent instead of
        // calling startEnglish.
        prefs().setLangEn(true);
        ActivityMain activity = start(new Intent(RuntimeEnvironment.getApplication(), ActivitySplash.class)
                .putExtra("start_app_settings", true));

        // Two back-stack entries, with FragmentSettings on top, show the extra reached
        // ActivityMain through the splash's putExtras.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.MAIN_FRAME) instanceof FragmentSettings);
    }
}
