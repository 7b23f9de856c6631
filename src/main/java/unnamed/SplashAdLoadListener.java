/*
 * Ad callback for the splash's interstitial: on close, it starts MainActivity and finishes the
 * splash, so the splash leaves the back stack.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.MainActivity;
import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.Splash_activity;

/** The splash's interstitial: once the ad it showed is closed, opens MainActivity. */
public class SplashAdLoadListener extends AdListener {

    public final Splash_activity activity;

    public SplashAdLoadListener(Splash_activity activity) {
        this.activity = activity;
    }

    public void onAdClosed() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
