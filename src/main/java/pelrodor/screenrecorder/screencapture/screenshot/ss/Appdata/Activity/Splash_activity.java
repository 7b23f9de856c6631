/*
 * Launch screen that starts loading an interstitial ad and waits 6 seconds before deciding where
 * to go. If the ad has loaded by then it is shown; otherwise MainActivity is started and the
 * splash finishes. A SplashAdLoadListener holding this activity is set as the ad's listener, and
 * onDestroy drops the pending callback.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;

import pelrodor.screenrecorder.screencapture.screenshot.ss.R;

import unnamed.AdLoadRequest;
import unnamed.InterstitialAdHolder;
import unnamed.SplashAdLoadListener;

public class Splash_activity extends AppCompatActivity {

    public InterstitialAdHolder interstitialAd;
    /**
     * Created with no looper argument on the main thread, so the delayed check also runs on the
     * main thread.
     */
    public Handler handler = new Handler();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Adds the device id from R.string.test_device to the ad library's test devices.
        AdSettings.addTestDevice(this.getResources().getString(R.string.test_device));

        InterstitialAdHolder interstitial = new InterstitialAdHolder(this);
        String ad_unit_id = this.getString(R.string.interstitial_full_screen);
        interstitial.ad.setAdUnitId(ad_unit_id);

        interstitial.setAdListener(new SplashAdLoadListener(this));

        this.interstitialAd = interstitial;
        AdLoadRequest adRequest = (new AdLoadRequest.Builder()).build();
        this.interstitialAd.ad.zza(adRequest.request);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        handler.postDelayed(new Runnable() {
            public void run() {
                // When the ad has loaded it is shown, and this branch itself neither starts
                // MainActivity nor finishes the splash.
                if (Splash_activity.this.interstitialAd.isLoaded()) {
                    if (Splash_activity.this.interstitialAd != null && Splash_activity.this.interstitialAd.isLoaded()) {
                        Splash_activity.this.interstitialAd.ad.show();
                    }
                } else {
                    Splash_activity.this.startActivity(new Intent(Splash_activity.this, MainActivity.class));
                    Splash_activity.this.finish();
                }

            }
        }, 6000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash left before the 6 seconds pass opens nothing.
        handler.removeCallbacksAndMessages(null);
    }

}
