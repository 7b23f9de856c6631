/*
 * Native ad callback for Second_Main_Activity: when the activity's current native ad loads, it
 * renders the ad and adds the view to nativeAdContainer. The other callbacks do nothing, so after
 * an error the container simply stays empty.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.Second_Main_Activity;

/** The hub's native ad: once it has loaded, shows it in native_ad_container. */
public class NativeAdLoadListener implements NativeAdListener {

    public final Second_Main_Activity activity;

    public NativeAdLoadListener(Second_Main_Activity activity) {
        this.activity = activity;
    }

    public void onAdLoaded(Ad ad) {
        // This identity check ignores callbacks for any ad object other than the one the activity
        // currently holds.
        if (ad == activity.nativeAd) {
            activity.nativeAdContainer.addView(NativeAdView.render(activity, activity.nativeAd));
        }
    }

    public void onMediaDownloaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
