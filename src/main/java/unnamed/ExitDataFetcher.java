/*
 * Runs SplashDataFetcher.fetch on the exit feed with the exit keys, then on success runs
 * Exit_Activity.loadAppsFromCache; it blocks on the network, so it must run off the main thread.
 */
package unnamed;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.Exit_Activity;

/** Fetches the app feed for the exit screen into "exit_json", then has the screen show it. */
public class ExitDataFetcher implements Runnable {

    public final Exit_Activity activity;

    public ExitDataFetcher(Exit_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        SplashDataFetcher.fetch(activity, AppLinks.exitFeedUrl, "exit_json", "time_of_get_app_EXIT", activity::loadAppsFromCache);
    }
}
