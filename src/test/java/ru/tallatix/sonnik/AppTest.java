package ru.tallatix.sonnik;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, main).setup().get();
        idle();
        return activity;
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
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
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

    /** The texts of the list's rows. */
    protected List<String> rows(ActivityMain activity, int recyclerId) {
        layout(activity);
        RecyclerView recycler = activity.findViewById(recyclerId);
        return texts(recycler);
    }
}
