/*
 * Robolectric tests of the feed cache shared by MainActivity, Second_Main_Activity and
 * Exit_Activity, with the feed's request count, status and body controlled through requests,
 * status and body. cache seeds a feed together with its age in hours. The tests show the splash
 * cache is refetched at six hours but not at five, the exit cache at twelve but not at eleven, and
 * that a failed fetch leaves the cache untouched. Other tests cover taps on feed apps, the hub's
 * store buttons and the exit dialog.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.Exit_Activity;
import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.MainActivity;
import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.Second_Main_Activity;
import unnamed.AppLinks;
import unnamed.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppFeedTest extends AppTest {

    /**
     * Holds one app, Timer, so a screen showing this cache can be told apart from one showing
     * FEED.
     */
    public static final String OTHER_FEED = "{\"data\":[{\"name\":\"Timer\",\"link\":\"https://example.com/timer\",\"icon\":\"x\"}]}";

    /**
     * This is the same instance the app uses, because getInstance keys on the application context.
     */
    public final PrefManager prefs = PrefManager.getInstance(RuntimeEnvironment.getApplication());

    public void cache(String jsonKey, String json, String timeKey, int hoursAgo) {
        prefs.putString(jsonKey, json);
        // Stores the time that hoursAgo returns, so the screens see a cache of that age.
        prefs.putString(timeKey, hoursAgo(hoursAgo));
    }

    public static String firstName(GridView grid) {
        // Builds cell 0 with no convertView, so the adapter inflates a fresh one.
        return ((android.widget.TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.app_title)).getText().toString();
    }

    public void assertFetched(String jsonKey, String timeKey) throws Exception {
        // Exactly one request: a single fetch per screen, with no retries.
        assertEquals(1, requests.get());
        assertEquals(FEED, prefs.getString(jsonKey));
        // Parses the stored time in the fetcher's pattern; being under a minute old shows it was
        // written by this fetch rather than seeded.
        long age = System.currentTimeMillis() - new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(prefs.getString(timeKey)).getTime();
        assertTrue(age < 60000);
    }

    @Test
    public void staleOrEmptyCacheIsFetchedOnEachScreenAndShown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With an empty cache, MainActivity fetches and sets the grid adapter only once the feed
        // is stored.
        waitFor(() -> main.appGrid.getAdapter() != null);
        assertFetched("splash1_json", "time_of_get_app_splash");
        // FEED has two apps, with Notes first.
        assertEquals(2, main.appGrid.getAdapter().getCount());
        assertEquals("Notes", firstName(main.appGrid));

        // Resets the counter, so each screen's fetch is counted on its own.
        requests.set(0);
        // Six hours is stale for the splash cache, so the hub fetches and replaces Timer's single
        // item with FEED's two.
        cache("splash1_json", OTHER_FEED, "time_of_get_app_splash", 6);
        Second_Main_Activity hub = Robolectric.buildActivity(Second_Main_Activity.class).setup().get();
        waitFor(() -> hub.appList.getAdapter() != null && hub.appList.getAdapter().getItemCount() == 2);
        assertFetched("splash1_json", "time_of_get_app_splash");

        requests.set(0);
        // Twelve hours is stale for the exit cache.
        cache("exit_json", OTHER_FEED, "time_of_get_app_EXIT", 12);
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        waitFor(() -> exit.appGrid.getAdapter() != null && exit.appGrid.getAdapter().getCount() == 2);
        assertFetched("exit_json", "time_of_get_app_EXIT");
    }

    @Test
    public void freshCacheIsShownWithoutAFetch() throws Exception {
        // Five and eleven hours are still fresh, so every screen shows Timer from the cache.
        cache("splash1_json", OTHER_FEED, "time_of_get_app_splash", 5);
        cache("exit_json", OTHER_FEED, "time_of_get_app_EXIT", 11);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Second_Main_Activity hub = Robolectric.buildActivity(Second_Main_Activity.class).setup().get();
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        idle(1);
        assertEquals("Timer", firstName(main.appGrid));
        assertEquals(1, hub.appList.getAdapter().getItemCount());
        assertEquals("Timer", firstName(exit.appGrid));
        // Gives any background fetch time to reach the feed before the count is checked.
        Thread.sleep(500);
        assertEquals(0, requests.get());
    }

    @Test
    public void aFeedThatFailsOrIsNotJsonLeavesTheCacheWithNoSecondFetch() throws Exception {
        // A 500 status makes MainActivity's fetch fail.
        status = 500;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> requests.get() == 1);
        status = 200;
        // A non-JSON body together with a stale exit cache makes the exit fetch fail at the
        // parsing step.
        body = "<html>not json</html>";
        cache("exit_json", OTHER_FEED, "time_of_get_app_EXIT", 13);
        Robolectric.buildActivity(Exit_Activity.class).setup();
        waitFor(() -> requests.get() == 2);
        Thread.sleep(500);
        idle(1);
        // The count is still two: a failed fetch never runs show, so nothing triggers another
        // fetch, and neither cache has changed.
        assertEquals(2, requests.get());
        assertEquals("", prefs.getString("splash1_json"));
        assertEquals(OTHER_FEED, prefs.getString("exit_json"));
    }

    @Test
    public void tappingAnAppOpensItsLinkOrToastsWithNothingToOpenIt() throws Exception {
        cache("splash1_json", FEED, "time_of_get_app_splash", 0);
        cache("exit_json", OTHER_FEED, "time_of_get_app_EXIT", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Second_Main_Activity hub = Robolectric.buildActivity(Second_Main_Activity.class).setup().get();
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        idle(1);
        // FEED's second app links to the torch page.
        main.appGrid.performItemClick(null, 1, 1);
        assertView("https://example.com/torch", main);
        RecyclerView.ViewHolder item = hub.appList.findViewHolderForAdapterPosition(0);
        item.itemView.performClick();
        assertView("https://example.com/notes", hub);
        exit.appGrid.performItemClick(null, 0, 0);
        assertView("https://example.com/timer", exit);

        // From here on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, as it would on a device with no handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Runnable tap : new Runnable[]{() -> main.appGrid.performItemClick(null, 0, 0), item.itemView::performClick,
                () -> exit.appGrid.performItemClick(null, 0, 0)}) {
            // Cleared before each tap, so the toast checked is the one from that tap.
            ShadowToast.reset();
            tap.run();
            assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        }
    }

    public static void assertView(String link, Activity activity) {
        // Takes the next started intent; each call consumes one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    @Test
    public void hubMoreAndRateOpenTheStoreOnlineAndToastOfflineAndBackOpensMain() throws Exception {
        cache("splash1_json", FEED, "time_of_get_app_splash", 0);
        Second_Main_Activity hub = Robolectric.buildActivity(Second_Main_Activity.class).setup().get();
        hub.moreButton.performClick();
        assertView(AppLinks.moreAppsUrl, hub);
        hub.rateButton.performClick();
        assertView(AppLinks.rateAppUrl, hub);

        ConnectivityManager connectivity = hub.getSystemService(ConnectivityManager.class);
        // With no active network, the buttons must show a toast instead of opening the store.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        hub.moreButton.performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        hub.rateButton.performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // The offline taps start nothing.
        assertNull(shadowOf(hub).getNextStartedActivity());

        // Back from the hub returns to MainActivity and finishes the hub.
        hub.onBackPressed();
        assertEquals(MainActivity.class, nextStarted(hub));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void exitBackAsksThenExitClosesTheAppAndHomeOpensMain() throws Exception {
        cache("exit_json", FEED, "time_of_get_app_EXIT", 0);
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        // Back on the exit screen first asks, with a dialog.
        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The exit button finishes the activity and dismisses the dialog.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(!dialog.isShowing());

        // A fresh exit screen is needed for the other choice, since the first one is finishing.
        exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        exit.onBackPressed();
        // The home button opens MainActivity and finishes the exit screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_home).performClick();
        assertEquals(MainActivity.class, nextStarted(exit));
        assertTrue(exit.isFinishing());
    }
}
