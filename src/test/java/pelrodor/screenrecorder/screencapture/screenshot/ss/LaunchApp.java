/*
 * Finds the launcher activity from the app's manifest and builds it. It moves the main clock 6 s
 * so a delayed switch can fire, then builds whatever activity that screen started. It then polls
 * up to 10 s for the `gvAppList` grid to get an adapter and prints each app's title. Each step
 * starts from the intent the step before produced, so nothing is hard-coded but the grid and title
 * ids.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the app as a launcher does, on Robolectric's phone, and prints the screens it
 * reaches and the apps its grid shows. Needs the feed stand-in (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Resolves the activity declared for the MAIN and LAUNCHER intent, as a launcher would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("screen: " + splash.getClass().getSimpleName());
        // Six seconds lets a splash timer of up to that length run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("screen: " + main.getClass().getSimpleName() + " (splash finished: " + splash.isFinishing() + ")");
        GridView grid = main.findViewById(R.id.gvAppList);
        // At most 100 rounds of 100 ms, or 10 s. The adapter is set only after a background load,
        // whose main-thread posts `idle` runs.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter apps = grid.getAdapter();
        // With no adapter after the wait, nothing is printed.
        for (int i = 0; apps != null && i < apps.getCount(); i++) {
            System.out.println("app: " + ((android.widget.TextView) apps.getView(i, null, grid).findViewById(R.id.app_title)).getText());
        }
    }
}
