// Stand-in for the ad SDK's interstitial (the ads SDK is not served here, and ads are a service
// that is not rebuilt). With no ad server a load fails: the listener hears onAdFailedToLoad and
// isLoaded() stays false. Only a test's own call to setFill(true) makes loads fill.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public class InterstitialAdHolder {

    /** AdRequest.ERROR_CODE_NO_FILL. */
    public static final int ERROR_CODE_NO_FILL = 3;
    private static boolean fill = false;

    public final Ad ad = new Ad();
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    /**
     * The context is ignored here, unlike the SDK's interstitial, which uses it to load and show
     * its ad.
     */
    public InterstitialAdHolder(Context context) {
    }

    /** For tests only: whether the next loads fill. */
    public static void setFill(boolean filled) {
        fill = filled;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public class Ad {

        public String adUnitId;

        public void setAdUnitId(String id) {
            adUnitId = id;
        }

        /** Loads an ad; the answer comes on the main thread, as the SDK's does. */
        public void zza(AdLoadRequest request) {
            loaded = false;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    loaded = fill;
                    if (loaded) {
                        listener.onAdLoaded();
                    } else {
                        listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                    }
                }
            });
        }

        /** Shows a loaded ad: there is no ad screen, so it opens and closes at once. */
        public void show() {
            if (loaded) {
                loaded = false;
                listener.onAdOpened();
                listener.onAdClosed();
            }
        }
    }
}
