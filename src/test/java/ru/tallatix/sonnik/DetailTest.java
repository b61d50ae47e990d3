/*
 * Drives the word screen through the UI. Searching and tapping a row opens FragmentDetailView, and
 * history then lists the viewed words newest first. The favourite button adds and removes the
 * word, and the favourites list follows it. The credits list shows titles and links from
 * resources, and a tap on an entry fires an ACTION_VIEW intent. Each test starts from a fresh app
 * whose user database begins empty.
 */
package ru.tallatix.sonnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

import ru.tallatix.sonnik.activity.ActivityMain;
import ru.tallatix.sonnik.fragment.FragmentAttributions;
import ru.tallatix.sonnik.fragment.FragmentDetailView;
import ru.tallatix.sonnik.fragment.FragmentSonnik;

public class DetailTest extends AppTest {

    /**
     * search waits until the result list has rows; clickRow then taps the row whose texts contain
     * the exact word, or fails listing what it saw.
     */
    private void open(ActivityMain activity, String query, String word) {
        search(activity, query);
        clickRow(activity, R.id.MAIN_RECYCLER, word);
    }

    private String description(ActivityMain activity) {
        return ((TextView) activity.findViewById(R.id.DETAIL_DESCRIPTION)).getText().toString();
    }

    @Test
    public void wordFromSearchShowsItsInterpretationAndThenStandsInHistoryNewestFirst() {
        ActivityMain activity = startEnglish();
        // The history list starts with only its empty-list message, so the later assertion sees
        // just the words opened in this test.
        activity.findViewById(R.id.SONNIK_HISTORY).performClick();
        idle();
        assertEquals(Arrays.asList(activity.getString(R.string.list_history_no_result)), rows(activity, R.id.MAIN_RECYCLER));
        // Back pops the history list, returning to the main screen before searching.
        activity.onBackPressed();
        idle();

        open(activity, "apple", "Apple");
        assertTrue(top(activity) instanceof FragmentDetailView);
        assertEquals("Apple", activity.getTitle().toString());
        // trim() drops the whitespace that HTML conversion can leave around the paragraph.
        assertEquals("A ripe apple promises a reward for honest work.", description(activity).trim());
        activity.onBackPressed();
        idle();
        open(activity, "house", "House");
        activity.onBackPressed();
        idle();

        activity.findViewById(R.id.SONNIK_HISTORY).performClick();
        idle();
        assertTrue(top(activity) instanceof FragmentSonnik);
        // Each row gives two texts, the word and then its language label, so the list reads in
        // pairs. House comes first because it was opened last and history is ordered newest first.
        assertEquals(Arrays.asList("House", "English", "Apple", "English"), rows(activity, R.id.MAIN_RECYCLER));

        // Reopening from history looks up the description again by the stored id.
        clickRow(activity, R.id.MAIN_RECYCLER, "Apple");
        assertTrue(description(activity).contains("ripe apple"));
    }

    @Test
    public void favouriteControlAddsTheWordAndTakesItOut() {
        ActivityMain activity = startEnglish();
        open(activity, "cat", "Cat");
        TextView favorite = activity.findViewById(R.id.DETAIL_FAVORITE);
        assertEquals(activity.getString(R.string.action_favorite_add), favorite.getText().toString());

        // performClick runs the listener at once, so the label changes with no idle call.
        favorite.performClick();
        assertEquals(activity.getString(R.string.action_favorite_remove), favorite.getText().toString());
        activity.onBackPressed();
        idle();
        activity.findViewById(R.id.SONNIK_FAVORITE).performClick();
        idle();
        // Only Cat stands in favourites, shown as one word-and-language pair.
        assertEquals(Arrays.asList("Cat", "English"), rows(activity, R.id.MAIN_RECYCLER));

        clickRow(activity, R.id.MAIN_RECYCLER, "Cat");
        favorite = activity.findViewById(R.id.DETAIL_FAVORITE);
        assertEquals(activity.getString(R.string.action_favorite_remove), favorite.getText().toString());
        // The button reads the stored state on each tap, so this tap deletes the word.
        favorite.performClick();
        assertEquals(activity.getString(R.string.action_favorite_add), favorite.getText().toString());
        activity.onBackPressed();
        idle();
        // After back, the favourites list shows its empty message, because the word was deleted
        // while the detail screen was open.
        assertEquals(Arrays.asList(activity.getString(R.string.list_favorite_no_result)), rows(activity, R.id.MAIN_RECYCLER));
    }

    @Test
    public void creditsListTheAcknowledgementsAndATapOpensTheLink() {
        ActivityMain activity = startEnglish();
        activity.findViewById(R.id.MENU_SETTINGS).performClick();
        idle();
        clickRow(activity, R.id.SETTINGS_RECYCLER, activity.getString(R.string.settings_other_credit));
        assertTrue(top(activity) instanceof FragmentAttributions);

        // The two arrays line up by index: titles[i] belongs with links[i].
        String[] titles = activity.getResources().getStringArray(R.array.acknowlegement_title);
        String[] links = activity.getResources().getStringArray(R.array.acknowlegement_link);
        // Each credits row shows its title and then its link, so the first four texts cover the
        // first two entries.
        assertEquals(Arrays.asList(titles[0], links[0], titles[1], links[1]),
                rows(activity, R.id.ATTRIBUTIONS_RECYCLER).subList(0, 4));

        clickRow(activity, R.id.ATTRIBUTIONS_RECYCLER, titles[2]);
        // Robolectric records the started intent instead of opening anything, so the test reads
        // back its action and data.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(links[2], intent.getDataString());
    }
}
