/*
 * Tests for the language screen. They check which languages are ticked by default for several
 * device locales. They check that a first start with no stored language opens that screen, and
 * that Done stores exactly the ticked languages. With nothing ticked, Done instead shows a toast
 * and keeps the screen, and back and home cannot leave it.
 */
package ru.tallatix.sonnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ru.tallatix.sonnik.activity.ActivityMain;
import ru.tallatix.sonnik.adapter.AdapterLanguages;
import ru.tallatix.sonnik.fragment.FragmentMain;
import ru.tallatix.sonnik.fragment.FragmentSettingsLanguage;
import ru.tallatix.sonnik.struct.str_language;

public class LanguagesTest extends AppTest {

    /**
     * Collects the ids of the adapter's chosen languages in the order getChooseLanguage returns
     * them, so a test can compare them with a plain list such as [0, 1].
     */
    private static List<Integer> ticked(AdapterLanguages adapter) {
        List<Integer> ids = new ArrayList<>();
        for (str_language language : adapter.getChooseLanguage()) ids.add(language.getId());
        return ids;
    }

    /**
     * Idles after the click so the fragment change and the stored preferences have settled before
     * the caller asserts on them.
     */
    private void done(ActivityMain activity) {
        activity.findViewById(R.id.SETTINGS_DONE).performClick();
        idle();
    }

    @Test
    public void ticksDefaultFromTheDeviceLanguage() {
        ActivityMain activity = start();
        // Keeps the device locale and restores it in finally, so the locales set here cannot leak
        // into later tests in the same JVM.
        Locale device = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("ru"));
            // A new adapter is built after each locale change because the ticks asserted here
            // follow the locale in effect at that moment; the empty callback is never exercised.
            assertEquals(Arrays.asList(0, 1), ticked(new AdapterLanguages(activity, () -> { })));
            Locale.setDefault(new Locale("pt"));
            assertEquals(Arrays.asList(3), ticked(new AdapterLanguages(activity, () -> { })));
            Locale.setDefault(new Locale("kk"));
            // By these assertions, Russian ticks ids 0 and 1, Portuguese 3, Kazakh 0, 1 and 5, and
            // French, given no entry of its own, falls back to 0 alone.
            assertEquals(Arrays.asList(0, 1, 5), ticked(new AdapterLanguages(activity, () -> { })));
            Locale.setDefault(Locale.FRENCH);
            assertEquals(Arrays.asList(0), ticked(new AdapterLanguages(activity, () -> { })));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void withNoLanguageStoredMainOpensTheLanguagesAndDoneStoresExactlyTheTicked() {
        // Set before start so the language screen opens with only id 0 ticked, as the assertion
        // below expects.
        Locale.setDefault(Locale.ENGLISH);
        ActivityMain activity = start();
        assertTrue(top(activity) instanceof FragmentSettingsLanguage);
        RecyclerView recycler = activity.findViewById(R.id.SETTINGS_RECYCLER);
        assertEquals(Arrays.asList(0), ticked((AdapterLanguages) recycler.getAdapter()));

        // The first click unticks the default en entry and the next two tick ru and ar_en, so the
        // stored result must be those two alone.
        clickRow(activity, R.id.SETTINGS_RECYCLER, activity.getString(R.string.settings_general_language_en));
        clickRow(activity, R.id.SETTINGS_RECYCLER, activity.getString(R.string.settings_general_language_ru));
        clickRow(activity, R.id.SETTINGS_RECYCLER, activity.getString(R.string.settings_general_language_ar_en));
        done(activity);

        assertTrue(top(activity) instanceof FragmentMain);
        assertTrue(prefs().getLangRu());
        assertTrue(prefs().getLangAR_EN());
        // Every other flag must stay false, which shows that Done stores the ticked set as it is
        // rather than adding to anything stored before.
        assertFalse(prefs().getLangEn() || prefs().getLangPT() || prefs().getLangKK() || prefs().getLangAR_RU());
    }

    @Test
    public void nothingTickedShowsAToastAndBackAndHomeAreIgnored() {
        Locale.setDefault(Locale.ENGLISH);
        ActivityMain activity = start();
        // Unticking the only default tick leaves nothing ticked.
        clickRow(activity, R.id.SETTINGS_RECYCLER, activity.getString(R.string.settings_general_language_en));
        done(activity);
        assertEquals(activity.getString(R.string.settings_language_sonnik), ShadowToast.getTextOfLatestToast());
        assertTrue(top(activity) instanceof FragmentSettingsLanguage);
        assertFalse(prefs().getLangEn());

        // Keeps the exact fragment instance so assertSame can prove that neither the back key pair
        // nor the home item popped or replaced it, and the activity did not finish.
        Fragment language = top(activity);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertSame(language, top(activity));
        assertFalse(activity.isFinishing());
    }
}
