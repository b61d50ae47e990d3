/*
 * Tests for the main screen's extras. Share from the menu must open a chooser whose inner intent
 * carries the store-link text. Each stored promo app gets one named button that opens its link,
 * and the promo row stays hidden when promo is not switched on.
 */
package ru.tallatix.sonnik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;

import java.util.Arrays;

import ru.tallatix.sonnik.activity.ActivityMain;
import ru.tallatix.sonnik.struct.str_promo_apps;

public class MainScreenTest extends AppTest {

    @Test
    public void shareFromTheMenuOffersTheStoreLink() {
        ActivityMain activity = startEnglish();
        // Fires the share menu item directly, without drawing or tapping the toolbar.
        shadowOf(activity).clickMenuItem(R.id.action_share);

        // Share goes through a chooser, so the actual share intent is read from its EXTRA_INTENT
        // extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.support_share_text,
                "https://play.google.com/store/apps/details?id=ru.tallatix.sonnik"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void promoButtonsShowOnePerStoredAppAndOpenItsLink() {
        // Promo data is stored before the activity starts, so the buttons below show what the
        // screen read while it was built.
        prefs().setPromoActive(true);
        prefs().setPromoApps(Arrays.asList(new str_promo_apps("Moon Calendar", "https://example.org/moon")));
        ActivityMain activity = startEnglish();
        Button first = activity.findViewById(R.id.SONNIK_PROMO_1);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("Moon Calendar", first.getText().toString());
        // With one stored app the second button is GONE, giving one visible button per stored app.
        assertEquals(View.GONE, activity.findViewById(R.id.SONNIK_PROMO_2).getVisibility());

        prefs().setPromoApps(Arrays.asList(new str_promo_apps("Moon Calendar", "https://example.org/moon"),
                new str_promo_apps("Horoscope", "https://example.org/horoscope")));
        // A new activity is started so the screen picks up the two-app list stored just above.
        activity = startEnglish();
        Button second = activity.findViewById(R.id.SONNIK_PROMO_2);
        assertEquals("Horoscope", second.getText().toString());
        second.performClick();
        // Each tap queues an intent whose data is the link stored for that button: the second
        // button gets the second app's link and the first gets the first app's link.
        assertEquals("https://example.org/horoscope", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.SONNIK_PROMO_1).performClick();
        assertEquals("https://example.org/moon", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void promoRowIsHiddenWhenPromoIsOff() {
        // setPromoActive is not called in this test, so a stored app on its own must leave the
        // whole promo row GONE.
        prefs().setPromoApps(Arrays.asList(new str_promo_apps("Moon Calendar", "https://example.org/moon")));
        ActivityMain activity = startEnglish();
        assertEquals(View.GONE, activity.findViewById(R.id.SONNIK_PROMO).getVisibility());
    }
}
