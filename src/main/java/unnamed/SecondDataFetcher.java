/*
 * Runs SplashDataFetcher.fetch for Second_Main_Activity using the same feed, keys and timestamp as
 * MainActivity, so a fetch from either screen refreshes the cache both of them read.
 */
package unnamed;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.Second_Main_Activity;

/** Fetches the app feed for the hub into "splash1_json", then has the screen show it. */
public class SecondDataFetcher implements Runnable {

    public final Second_Main_Activity activity;

    public SecondDataFetcher(Second_Main_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        SplashDataFetcher.fetch(activity, AppLinks.splashFeedUrl, "splash1_json", "time_of_get_app_splash", activity::loadAppsFromCache);
    }
}
