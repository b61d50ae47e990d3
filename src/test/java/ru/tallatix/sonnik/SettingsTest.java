/*
 * Tests for the settings screen. Picking the theme already in effect must do nothing, and another
 * theme must store it, finish the activity and restart into Settings with that theme applied.
 * Share, website and contact must each start their intents with the expected data. Rate must open
 * the store scheme when an app takes it and the https link otherwise. tap, chooseTheme and handles
 * drive these steps through the settings list, the theme sheet and the package manager.
 */
package ru.tallatix.sonnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ru.tallatix.sonnik.activity.ActivityMain;
import ru.tallatix.sonnik.fragment.FragmentSettings;

public class SettingsTest extends AppTest {

    private ActivityMain openSettings() {
        ActivityMain activity = startEnglish();
        activity.findViewById(R.id.MENU_SETTINGS).performClick();
        idle();
        return activity;
    }

    /**
     * Clicks the row with this title and returns the next started intent, or null if the tap
     * started none.
     */
    private Intent tap(ActivityMain activity, int title) {
        clickRow(activity, R.id.SETTINGS_RECYCLER, activity.getString(title));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks the entry of the theme bottom sheet that shows this text. */
    private void chooseTheme(ActivityMain activity, int text) {
        clickRow(activity, R.id.SETTINGS_RECYCLER, activity.getString(R.string.settings_general_theme));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's views are measured at 1080 wide and up to 1920 tall and laid out, because a
        // list creates its child rows only during layout.
        View decor = sheet.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        AbsListView list = findList(decor);
        // Clicks each row whose texts contain the label, passing its position and id as a real tap
        // would.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(activity.getString(text)))
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
        idle();
    }

    /**
     * Searches depth-first and returns the first list found, or null when the tree has none.
     */
    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) return (AbsListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        return null;
    }

    @Test
    public void anotherThemeRestartsIntoSettingsInThatThemeAndTheSameThemeDoesNothing() {
        ActivityMain activity = openSettings();
        // Dark leaves the activity running and starts nothing, so dark is the theme in effect at
        // this point.
        chooseTheme(activity, R.string.settings_general_theme_dark);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        chooseTheme(activity, R.string.settings_general_theme_light);
        // Light stores theme value 1, finishes the activity and queues the restart intent that is
        // read below.
        assertEquals(1, prefs().getSettingsTheme());
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();

        // The restart intent reopens Settings, and the theme's toolbar_icon attribute resolves to
        // 0xFF212121 there; the 0 passed to getColor is only the fallback.
        ActivityMain restarted = start(restart);
        assertTrue(top(restarted) instanceof FragmentSettings);
        TypedArray ta = restarted.getTheme().obtainStyledAttributes(new int[] {R.attr.toolbar_icon});
        assertEquals(0xFF212121, ta.getColor(0, 0));
        // Returns the styled-attribute array for reuse once it has been read.
        ta.recycle();
    }

    @Test
    public void shareWebsiteAndContactStartTheirIntents() {
        ActivityMain activity = openSettings();

        // Share and contact go through choosers, so their inner intents are read from
        // EXTRA_INTENT, while the website opens directly with ACTION_VIEW.
        Intent share = tap(activity, R.string.settings_other_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.support_share_text,
                "https://play.google.com/store/apps/details?id=ru.tallatix.sonnik"), share.getStringExtra(Intent.EXTRA_TEXT));

        Intent web = tap(activity, R.string.settings_other_web);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(prefs().getWebSite(), web.getDataString());

        Intent mail = tap(activity, R.string.settings_other_contact_us).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mail body must name the device's manufacturer and model.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device: " + Build.MANUFACTURER));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));
    }

    @Test
    public void rateOpensTheStoreAppOrTheWebLinkWhenNoStoreAppTakesIt() {
        ActivityMain activity = openSettings();
        // With activity checks on, Robolectric throws from startActivity when no installed
        // activity resolves the intent, so the viewers installed below decide which link rate can
        // open.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With only an https viewer installed, rate falls back to the web link; once a market
        // viewer exists, the store link is used.
        handles("https");
        Intent web = tap(activity, R.string.settings_other_rate_app);
        assertEquals("https://play.google.com/store/apps/details?id=ru.tallatix.sonnik", web.getDataString());

        handles("market");
        Intent store = tap(activity, R.string.settings_other_rate_app);
        assertEquals("market://details?id=ru.tallatix.sonnik", store.getDataString());
    }

    /** Installs an app that views links of this scheme. */
    private void handles(String scheme) {
        // The DEFAULT category is needed for startActivity to resolve implicit intents to this
        // filter; the package name is built from the scheme so that each call adds a separate
        // viewer.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        ComponentName viewer = new ComponentName("viewer." + scheme, "Viewer");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }
}
