/*
 * Tests for navigation between the drawer sections and the fragment back stack. Sections opened
 * from the drawer must replace each other one level above main, and a recreated main screen must
 * keep a single entry. The toolbar icon opens the drawer on a section but goes back on a deeper
 * screen. Back closes an open drawer before it pops. depth reads the back stack size, and settle
 * advances and draws frames so that drawer slides can finish.
 */
package ru.tallatix.sonnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;

import ru.tallatix.sonnik.activity.ActivityMain;
import ru.tallatix.sonnik.activity.ActivitySplash;
import ru.tallatix.sonnik.fragment.FragmentAttributions;
import ru.tallatix.sonnik.fragment.FragmentMain;
import ru.tallatix.sonnik.fragment.FragmentOurApps;
import ru.tallatix.sonnik.fragment.FragmentSettings;

public class NavigationTest extends AppTest {

    /**
     * Per the assertions below, main alone counts as one entry and an open section makes two.
     */
    private int depth(ActivityMain activity) {
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    /** Taps the toolbar's navigation icon, the burger or the arrow. */
    private void toolbarIcon(ActivityMain activity) {
        // The navigation button is found among the toolbar's children by its drawable being the
        // activity's menu drawable, then clicked; settle lets any drawer slide it starts finish.
        Toolbar toolbar = activity.getToolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton
                    && ((ImageButton) toolbar.getChildAt(i)).getDrawable() == activity.getMaterialMenu())
                toolbar.getChildAt(i).performClick();
        settle(activity);
    }

    /** Lets the drawer's slide run to its end: it moves as the screen is drawn. */
    private void settle(ActivityMain activity) {
        // Each of the 60 frames advances the clock by 16 ms, lays the views out and draws the
        // window into a 1080 by 1920 bitmap, about 960 ms of simulated time in all.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            idleFor(16);
            layout(activity);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void drawerSectionsReplaceEachOtherAboveMainAndHomeReturns() {
        ActivityMain activity = startEnglish();
        // Settings is opened first and Apps second, yet depth stays 2, so a section replaces the
        // previous section instead of stacking on top of it.
        activity.findViewById(R.id.MENU_SETTINGS).performClick();
        idle();
        activity.findViewById(R.id.MENU_APPS).performClick();
        idle();
        assertTrue(top(activity) instanceof FragmentOurApps);
        assertEquals(2, depth(activity));

        activity.findViewById(R.id.MENU_SETTINGS).performClick();
        idle();
        assertTrue(top(activity) instanceof FragmentSettings);
        assertEquals(2, depth(activity));

        // Home pops back down to main alone, leaving depth 1.
        activity.findViewById(R.id.MENU_HOME).performClick();
        idle();
        assertTrue(top(activity) instanceof FragmentMain);
        assertEquals(1, depth(activity));
    }

    @Test
    public void aRecreatedMainScreenKeepsOneEntrySoBackLeaves() {
        prefs().setLangEn(true);
        // Starts from the splash screen and then recreates the activity, as after a configuration
        // change. Main must not be added a second time on recreation.
        ActivityMain activity = launch(new Intent(app(), ActivitySplash.class)).recreate().get();
        idle();
        assertTrue(top(activity) instanceof FragmentMain);
        assertEquals(1, depth(activity));

        // A single back finishing the activity proves that no extra main entry sits underneath.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolbarIconOpensTheDrawerOnASectionAndGoesBackOnADeeperScreen() {
        ActivityMain activity = startEnglish();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.MENU_SETTINGS).performClick();
        idle();

        // On a section the icon opens the drawer, which is then closed without animation so the
        // next steps can reach the settings list.
        toolbarIcon(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        drawer.closeDrawer(Gravity.START, false);

        // The credit row opens Attributions, one level deeper, where the same icon must pop back
        // to Settings and leave the drawer closed.
        clickRow(activity, R.id.SETTINGS_RECYCLER, activity.getString(R.string.settings_other_credit));
        assertTrue(top(activity) instanceof FragmentAttributions);
        toolbarIcon(activity);
        assertTrue(top(activity) instanceof FragmentSettings);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void backClosesTheDrawerFirstThenPopsThenLeavesFromMain() {
        ActivityMain activity = startEnglish();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.MENU_SETTINGS).performClick();
        idle();
        // Opened without animation, so the drawer counts as open at once.
        drawer.openDrawer(Gravity.START, false);

        // The first back only closes the drawer; settle lets the close slide end before the check.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertTrue(top(activity) instanceof FragmentSettings);

        // The second back pops Settings down to main without finishing, and the third back, from
        // main, finishes the activity.
        activity.onBackPressed();
        idle();
        assertTrue(top(activity) instanceof FragmentMain);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
