/*
 * Robolectric tests of the splash timing, the interstitial ads, analytics and MainActivity's
 * permission prompts. launch starts the splash as the launcher would. startMain seeds a fresh feed
 * cache, so MainActivity shows it without a network fetch. Ad fill is switched on through
 * InterstitialAdHolder.setFill, and listener subclasses count ad openings in adsOpened.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.Exit_Activity;
import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.MainActivity;
import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.Second_Main_Activity;
import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.Splash_activity;
import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Appclass.AnalyticsApplication;
import unnamed.InterstitialAdHolder;
import unnamed.MainAdLoadListener;
import unnamed.PrefManager;
import unnamed.SplashAdLoadListener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsAndAnalyticsTest extends AppTest {

    /**
     * JUnit creates a new instance for each test, so this count starts at zero in every test.
     */
    public int adsOpened;

    public Splash_activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Checks that the manifest's application class is AnalyticsApplication, whose analytics
        // helper mainSendsOneScreenViewWithTheTrackingId reads.
        assertTrue(app instanceof AnalyticsApplication);
        // Uses the package's launch intent, so the splash starts as it would from the home screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Splash_activity.class, intent).setup().get();
    }

    public MainActivity startMain() {
        PrefManager prefs = PrefManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("splash1_json", FEED);
        // A cache zero hours old counts as fresh, so MainActivity shows FEED without fetching.
        prefs.putString("time_of_get_app_splash", hoursAgo(0));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void splashWithNoAdOpensMainAfterSixSeconds() throws Exception {
        Splash_activity splash = launch();
        // With no ad filled, the splash only waits on its timer: nothing has started after
        // idle(5), and MainActivity starts after the sixth.
        idle(5);
        assertNull(nextStarted(splash));
        idle(1);
        assertEquals(MainActivity.class, nextStarted(splash));
        assertTrue(splash.isFinishing());

        // A second splash is left with Back after idle(2) and then destroyed; idling past its six
        // seconds must start nothing, so the timer dies with the activity.
        ActivityController<Splash_activity> left = Robolectric.buildActivity(Splash_activity.class).setup();
        idle(2);
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idle(6);
        assertNull(nextStarted(left.get()));
    }

    @Test
    public void splashShowsAFilledAdAndClosingItOpensMain() throws Exception {
        InterstitialAdHolder.setFill(true);
        Splash_activity splash = launch();
        // Replaces the splash's listener after launch. The subclass keeps SplashAdLoadListener's
        // onAdClosed, which is what opens MainActivity, and only adds a count of openings.
        splash.interstitialAd.setAdListener(new SplashAdLoadListener(splash) {
            public void onAdOpened() {
                adsOpened++;
            }
        });
        idle(6);
        assertEquals(1, adsOpened);
        assertEquals(MainActivity.class, nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainSendsOneScreenViewWithTheTrackingId() {
        startMain();
        // Exactly one hit is expected, so MainActivity must not report the screen twice; the keys
        // checked are the hit type, the screen name and the tracking id.
        assertEquals(1, AnalyticsApplication.analyticsHelper.hits.size());
        Map<String, String> hit = AnalyticsApplication.analyticsHelper.hits.get(0);
        assertEquals("screenview", hit.get("&t"));
        assertEquals("MainActivity", hit.get("&cd"));
        assertEquals("UA-00000000-0", hit.get("&tid"));
    }

    @Test
    public void startOpensTheHubAndShowsAFilledAdThenLoadsTheNext() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.splash_main_start_btn).performClick();
        // With no fill, the tap goes straight to the hub and no ad opens.
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("Second_Main_Activity"));
        assertEquals(0, adsOpened);

        InterstitialAdHolder.setFill(true);
        main = startMain();
        main.interstitialAd.setAdListener(new MainAdLoadListener(main) {
            public void onAdOpened() {
                adsOpened++;
            }
        });
        // Lets the first ad load before the tap.
        idle(1);
        main.findViewById(R.id.splash_main_start_btn).performClick();
        assertEquals(1, adsOpened);
        // Showing the ad consumes it; MainAdLoadListener's reload on close makes the next one
        // ready after one more idle.
        assertFalse(main.interstitialAd.isLoaded());
        idle(1);
        assertTrue(main.interstitialAd.isLoaded());
    }

    @Test
    public void mainAsksForPermissionsAndTheOverlayUntilGrantedAndBackOpensExit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Denies the write-settings app op, so MainActivity sees that permission as not granted
        // and asks for it.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity main = startMain();
        ShadowActivity shadow = shadowOf(main);
        // The runtime permissions are requested together, in this order.
        assertArrayEquals(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO", "android.permission.ACCESS_COARSE_LOCATION"}, shadow.getLastRequestedPermission().requestedPermissions);
        // The overlay settings screen comes first, then the write settings screen.
        Intent overlay = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadow.getNextStartedActivity().getAction());

        // Cancelling the overlay screen brings the overlay request back.
        shadow.receiveResult(overlay, Activity.RESULT_CANCELED, null);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadow.getNextStartedActivity().getAction());

        // Back on MainActivity leads to the exit screen and finishes MainActivity.
        main.onBackPressed();
        assertEquals(Exit_Activity.class, nextStarted(main));
        assertTrue(main.isFinishing());
    }
}
