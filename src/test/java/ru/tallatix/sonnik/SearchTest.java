/*
 * Tests for the main screen's search list. They cover matches shown with a language label, the
 * no-result row and the prompt row, and a tap on the prompt that expands the search view. They
 * also check paging to the end with no repeats, the dropping of a result that is stale, and which
 * adapter is used inside and after the trial. Fetches run on AsyncTask's serial executor, so
 * awaitSerialTasks queues a marker behind them and then idles the main thread before a test
 * asserts.
 */
package ru.tallatix.sonnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.mopub.nativeads.MoPubRecyclerAdapter;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.tallatix.sonnik.activity.ActivityMain;
import ru.tallatix.sonnik.adapter.AdapterWords;

public class SearchTest extends AppTest {

    @Test
    public void searchListsMatchingWordsWithLanguageThenNoResultAndPrompt() {
        ActivityMain activity = startEnglish();

        // Each match is a word followed by its language label, so three matches give six texts.
        assertEquals(Arrays.asList("Black cat", "English", "Cat", "English", "Cathedral", "English"), search(activity, "cat"));
        assertEquals(Arrays.asList(activity.getString(R.string.list_search_no_result)), search(activity, "dinosaur"));

        // Clearing the query replaces any results with the single prompt row.
        searchView(activity).setQuery("", false);
        idle();
        assertEquals(Arrays.asList(activity.getString(R.string.list_search_enter)), rows(activity, R.id.MAIN_RECYCLER));
    }

    @Test
    public void tappingThePromptOpensTheSearchView() {
        ActivityMain activity = startEnglish();
        // Collapses the search view first and checks that it is collapsed, so the expansion seen
        // at the end can only come from the tap.
        searchView(activity).clearFocus();
        activity.getToolbar().getMenu().findItem(R.id.action_search).collapseActionView();
        idle();
        assertFalse(activity.getToolbar().getMenu().findItem(R.id.action_search).isActionViewExpanded());

        layout(activity);
        RecyclerView recycler = activity.findViewById(R.id.MAIN_RECYCLER);
        // The prompt is the footer text of the first row.
        recycler.getChildAt(0).findViewById(R.id.FOOTER_TEXT).performClick();
        idle();

        assertTrue(activity.getToolbar().getMenu().findItem(R.id.action_search).isActionViewExpanded());
    }

    @Test
    public void scrollingToTheEndShowsEveryWordOnce() throws InterruptedException {
        ActivityMain activity = startEnglish();
        // More matches than one page holds.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("SonnicWord_v4.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (int i = 100; i < 175; i++)
            db.execSQL("INSERT INTO sonnik (caseword, lang, descr, word_enc, word) VALUES (?, 'en', '', '', ?)",
                    new Object[] {"Dream " + i, "dream " + i});
        db.close();

        search(activity, "dream");
        RecyclerView recycler = activity.findViewById(R.id.MAIN_RECYCLER);
        // The whole list fits on a tall screen, so each drag ends near its end and asks for a page.
        for (int drag = 0; drag < 3; drag++) {
            // Lays out at 8000 pixels tall before each drag.
            layout(activity, 8000);
            long t = SystemClock.uptimeMillis();
            // Each pass drags up by 100 pixels, from y 1000 to 900, and then waits for the page
            // fetch it triggered to finish.
            recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1000, 0));
            recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 900, 0));
            recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 500, 900, 0));
            awaitSerialTasks();
        }
        layout(activity, 8000);

        List<String> words = texts(recycler);
        // Drops the language labels. Exactly 75 texts, all distinct, means every inserted word
        // shows once, none twice, and that no other word matched "dream".
        words.removeIf(text -> text.equals("English"));
        assertEquals(75, words.size());
        assertEquals(75, new HashSet<>(words).size());
    }

    @Test
    public void aResultArrivingAfterTheQueryChangedIsDropped() throws InterruptedException {
        ActivityMain activity = startEnglish();
        // Holds the serial executor, so the first query's fetch is still pending when it changes.
        CountDownLatch release = new CountDownLatch(1);
        // This blocking task occupies the single serial thread, so the fetch for "cat" stays
        // queued until release.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        searchView(activity).setQuery("cat", false);
        // 300 ms of idle time after each query lets the screen act on it before the next query is
        // set.
        idleFor(300);
        searchView(activity).setQuery("apple", false);
        idleFor(300);
        // Once released, both fetches run in order; the "cat" result comes back after the query
        // has become "apple" and must not replace the apple row.
        release.countDown();
        awaitSerialTasks();

        assertEquals(Arrays.asList("Apple", "English"), rows(activity, R.id.MAIN_RECYCLER));
    }

    /** AsyncSearchLocal runs on AsyncTask's serial executor: a task queued behind it marks its end. */
    private void awaitSerialTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this marker runs only after
        // every task queued before it. The 10-second limit fails the test instead of hanging it,
        // and idle lets results posted to the main thread be applied.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        idle();
    }

    @Test
    public void afterTheTrialWordsShowAndChangeThroughTheAdAdapter() {
        // A trial start at time 0 has long run out, so the screen starts outside the trial.
        prefs().setTrial(0);
        ActivityMain activity = startEnglish();
        // start() stores no new trial start: the stored one has run out.
        RecyclerView recycler = activity.findViewById(R.id.MAIN_RECYCLER);
        // After the trial the list sits behind the MoPub ad adapter, and new searches must still
        // replace its rows.
        assertTrue(recycler.getAdapter() instanceof MoPubRecyclerAdapter);

        assertEquals(Arrays.asList("Apple", "English"), search(activity, "apple"));
        assertEquals(Arrays.asList("House", "English"), search(activity, "house"));
    }

    @Test
    public void insideTheTrialTheListHasNoAdAdapter() {
        ActivityMain activity = startEnglish();
        RecyclerView recycler = activity.findViewById(R.id.MAIN_RECYCLER);
        // Inside a fresh trial the list uses the plain words adapter with no ad wrapper.
        assertTrue(recycler.getAdapter() instanceof AdapterWords);
    }
}
