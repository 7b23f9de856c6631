/*
 * run fetches for MainActivity, and the static fetch does the actual work for all three screens'
 * fetchers. fetch blocks on the network, so callers run it off the main thread, and it hands the
 * result back through show on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.MainActivity;

/** Fetches the app feed for MainActivity into "splash1_json", then has the screen show it. */
public class SplashDataFetcher implements Runnable {

    public final MainActivity activity;

    public SplashDataFetcher(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        fetch(activity, AppLinks.splashFeedUrl, "splash1_json", "time_of_get_app_splash", activity::loadAppsFromCache);
    }

    /**
     * Downloads the feed at url and, when it is a JSON object, stores it under jsonKey and the
     * time under timeKey in the screens' pattern, then runs show on the UI thread. On any failure
     * nothing is stored and show does not run, so an empty cache is not fetched again at once.
     */
    static void fetch(Activity activity, String url, String jsonKey, String timeKey, Runnable show) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Caps both the connection and each read at 15 seconds, so a dead server ends in an
            // exception rather than a stuck thread.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // For an HTTP error status such as 500, getInputStream throws, which lands in the
            // catch below with nothing stored.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                // Disconnects whether or not the read succeeded.
                connection.disconnect();
            }
            // The body is decoded as UTF-8 only once all of it has arrived.
            String json = body.toString("UTF-8");
            // Parsed only to check that it is a JSON object; the parsed value is discarded and the
            // raw text is what gets stored. Anything else, such as an HTML page, throws
            // JSONException before the cache is touched.
            new JSONObject(json);
            PrefManager prefs = PrefManager.getInstance(activity);
            prefs.putString(jsonKey, json);
            // The time is stored after the JSON, in "dd-MM-yyyy HH:mm:ss", the same pattern the
            // tests parse back.
            prefs.putString(timeKey, new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
            // show updates views, so it is posted to the UI thread.
            activity.runOnUiThread(show);
        } catch (Exception e) {
            Log.w("DataFetcher", "Could not fetch " + url, e);
        }
    }
}
