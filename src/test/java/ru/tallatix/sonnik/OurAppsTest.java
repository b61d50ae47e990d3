/*
 * Tests for the Our apps screen against local HTTP servers. An API server checks the listed apps,
 * their star ratings and the store link a tap opens. With no server, the internet-error snackbar
 * must appear, and its refresh action retries once a server is up. A one-line server of the test's
 * own checks the snackbars for a body that is not JSON and for an unexpected response code. The
 * server field is shared so that stopServer can shut down whichever server a test started.
 */
package ru.tallatix.sonnik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import ru.tallatix.sonnik.activity.ActivityMain;
import server.ApiServer;

public class OurAppsTest extends AppTest {

    /**
     * Integer.getInteger gives null when the http.proxyPort system property is unset, and unboxing
     * that null into an int throws while the class loads, so the property must be set for these
     * tests.
     */
    private static final int PORT = Integer.getInteger("http.proxyPort");
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /** A server of the test's own that answers every request with this body. */
    private void answer(String body) throws Exception {
        // A backlog of 0 means the system default; the "/" context matches every path.
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Sends status 200 with the exact byte length, so the body arrives complete whatever
            // it contains.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    private ActivityMain openOurApps() {
        ActivityMain activity = startEnglish();
        activity.findViewById(R.id.MENU_APPS).performClick();
        idle();
        return activity;
    }

    private List<String> screen(ActivityMain activity) {
        // Lays the window out before reading its texts, so views bound since the last pass are
        // measured and shown.
        layout(activity);
        return texts(activity.getWindow().getDecorView());
    }

    private void waitForText(ActivityMain activity, String text) {
        // Polls, because the fetch completes on another thread at a time the test cannot know.
        waitFor(() -> screen(activity).contains(text));
    }

    @Test
    public void listsTheServersAppsLessTheOwnEntryWithStarsAndATapOpensTheApp() throws Exception {
        server = ApiServer.start(PORT);
        ActivityMain activity = openOurApps();
        // Waits for the last expected entry before asserting on the full list.
        waitFor(() -> rows(activity, R.id.OUR_APPS_RECYCLER).contains("Horoscope"));

        // Each row gives its name followed by its description, so two apps yield four texts in
        // this order.
        assertEquals(Arrays.asList("Moon Calendar", "Lunar days and phases for every date.", "Horoscope", "Daily horoscope for every sign."),
                rows(activity, R.id.OUR_APPS_RECYCLER));
        RecyclerView recycler = activity.findViewById(R.id.OUR_APPS_RECYCLER);
        // The ratings must match exactly: the delta is 0.
        assertEquals(4.5f, ((RatingBar) recycler.getChildAt(0).findViewById(R.id.ITEM_RATING)).getRating(), 0f);
        assertEquals(3.5f, ((RatingBar) recycler.getChildAt(1).findViewById(R.id.ITEM_RATING)).getRating(), 0f);

        clickRow(activity, R.id.OUR_APPS_RECYCLER, "Horoscope");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=ru.tallatix.horoscope", intent.getDataString());
    }

    @Test
    public void withNoServerTheInternetSnackbarsRefreshAsksAgain() throws Exception {
        // No server is started yet, so the request fails and the internet-error snackbar appears.
        ActivityMain activity = openOurApps();
        waitForText(activity, activity.getString(R.string.error_internet));

        // The server comes up only after the error, so the rows that appear can only come from the
        // refresh action's second request.
        server = ApiServer.start(PORT);
        View refresh = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(activity.getString(R.string.splash_refresh), ((android.widget.TextView) refresh).getText().toString());
        refresh.performClick();
        waitFor(() -> rows(activity, R.id.OUR_APPS_RECYCLER).contains("Horoscope"));
    }

    @Test
    public void anAnswerThatIsNotJsonShowsTheFormatSnackbar() throws Exception {
        // A 200 answer whose body is HTML, not JSON, must produce the format-error snackbar.
        answer("<html>maintenance</html>");
        ActivityMain activity = openOurApps();
        waitForText(activity, activity.getString(R.string.error_format));
    }

    @Test
    public void anotherResponseCodeShowsTheUnknownErrorSnackbarWithTheCode() throws Exception {
        // A JSON body with response 10 must give the unknown-error text formatted with that code
        // as the string "10".
        answer("{\"response\":10,\"error_sql\":\"table locked\"}");
        ActivityMain activity = openOurApps();
        waitForText(activity, activity.getString(R.string.error_unknown, "10"));
    }
}
