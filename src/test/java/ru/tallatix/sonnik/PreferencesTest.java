/*
 * Checks that isFullAccept grants access inside the trial window or the reward window, and denies
 * it once both have run out.
 */
package ru.tallatix.sonnik;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.tallatix.sonnik.utils.Preferences;

public class PreferencesTest extends AppTest {

    /**
     * One day in milliseconds, 86,400,000; the L suffix makes the arithmetic long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void fullAccessInsideTheTrialOrARewardWindowAndNoneAfterBoth() {
        Preferences preferences = prefs();
        long now = System.currentTimeMillis();

        preferences.setTrial(now - DAY);
        assertTrue(preferences.isFullAccept());

        // A trial started one day ago grants access but one started three days ago does not, so
        // the trial length lies between the two.
        preferences.setTrial(now - 3 * DAY);
        assertFalse(preferences.isFullAccept());

        preferences.setTrialReward(now - DAY);
        assertTrue(preferences.isFullAccept());

        preferences.setTrialReward(now - 3 * DAY);
        assertFalse(preferences.isFullAccept());

        // With both starts three days old, raising the days to 5 makes access valid again.
        preferences.setTrialDays(5);
        assertTrue(preferences.isFullAccept());
    }
}
