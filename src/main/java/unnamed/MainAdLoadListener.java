/*
 * Ad callback for MainActivity's interstitial: when a shown ad is closed, it passes a newly built
 * AdLoadRequest's request to interstitialAd.ad.zza, and the tests then see the ad loaded again.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.MainActivity;

/** MainActivity's interstitial: once an ad is closed, loads the next for the next Start tap. */
public class MainAdLoadListener extends AdListener {

    public final MainActivity activity;

    public MainAdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onAdClosed() {
        activity.interstitialAd.ad.zza(new AdLoadRequest.Builder().build().request);
    }
}
