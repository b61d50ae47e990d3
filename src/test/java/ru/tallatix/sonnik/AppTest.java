package ru.tallatix.sonnik;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ru.tallatix.sonnik.activity.ActivityMain;
import ru.tallatix.sonnik.activity.ActivitySplash;
import ru.tallatix.sonnik.utils.Preferences;

/** Starts the app as a user does, from ActivitySplash, and reads what its screens show. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppSonnik app() {
        return (AppSonnik) RuntimeEnvironment.getApplication();
    }

    protected Preferences prefs() {
        return app().getPreferences();
    }

    @After
    public void closeDatabases() {
        // The handlers are app-wide singletons; closing them lets the next test's app open its own.
        app().getDatabaseHandler().close();
        app().getDatabaseUserHandler().close();
    }

    /** Launches ActivitySplash with these extras and follows it into ActivityMain. */
    protected ActivityMain start(Intent launch) {
        return launch(launch).get();
    }

    /** As start, keeping the controller that drives ActivityMain's lifecycle. */
    protected ActivityController<ActivityMain> launch(Intent launch) {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class, main).setup();
        idle();
        return controller;
    }

    protected ActivityMain start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), ActivitySplash.class));
    }

    /** English only, so the main screen stays on main. */
    protected ActivityMain startEnglish() {
        prefs().setLangEn(true);
        return start();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, letting background tasks finish. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the activity out at a phone's size, so lists bind their rows. */
    protected void layout(ActivityMain activity) {
        layout(activity, 1920);
    }

    protected void layout(ActivityMain activity, int height) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, height);
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    protected SearchView searchView(ActivityMain activity) {
        return (SearchView) activity.getToolbar().getMenu().findItem(R.id.action_search).getActionView();
    }

    /** Types the query, lets the 300 ms pause pass and waits for the list to settle. */
    protected List<String> search(ActivityMain activity, String query) {
        searchView(activity).setQuery(query, false);
        idleFor(300);
        waitFor(() -> !rows(activity, R.id.MAIN_RECYCLER).isEmpty());
        return rows(activity, R.id.MAIN_RECYCLER);
    }

    protected Fragment top(ActivityMain activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.MAIN_FRAME);
    }

    /** Taps the list row that shows this text. */
    protected void clickRow(ActivityMain activity, int recyclerId, String text) {
        layout(activity);
        RecyclerView recycler = activity.findViewById(recyclerId);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (texts(row).contains(text)) {
                row.findViewById(R.id.ITEM_LAYOUT).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(recycler));
    }

    /** The texts of the list's rows. */
    protected List<String> rows(ActivityMain activity, int recyclerId) {
        layout(activity);
        RecyclerView recycler = activity.findViewById(recyclerId);
        return texts(recycler);
    }
}
