/*
 * Main screen reached after the splash. It records an analytics screen view, starts loading an
 * interstitial ad, asks for storage, audio and location permissions plus the write-settings and
 * overlay permissions, and shows a grid of apps from a cached JSON list. The start button opens
 * Second_Main_Activity and shows the interstitial if it has loaded; back opens Exit_Activity. The
 * app list follows the same path as in Exit_Activity, but with the "splash1_json" cache and
 * "time_of_get_app_splash" time, and it fetches through SplashDataFetcher when the cache is 12
 * hours old or more.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.gtm.zzcw;
import com.google.android.gms.internal.gtm.zzcy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Appclass.AnalyticsApplication;
import pelrodor.screenrecorder.screencapture.screenshot.ss.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdLoadRequest;
import unnamed.AnalyticsProvider;
import unnamed.AnalyticsTracker;
import unnamed.AppGridAdapter;
import unnamed.InterstitialAdHolder;
import unnamed.MainAdLoadListener;
import unnamed.PrefManager;
import unnamed.ScreenViewBuilder;
import unnamed.SplashDataFetcher;

import static android.os.Build.VERSION.SDK_INT;

public class MainActivity extends AppCompatActivity {

    public ImageView splashStartButton;
    public InterstitialAdHolder interstitialAd;
    public GridView appGrid;
    public PrefManager prefs;
    public int hoursSinceFetch = 0;
    /**
     * Raw millisecond span behind hoursSinceFetch. When parsing fails it keeps its earlier value,
     * which starts at 0.
     */
    public long millisSinceFetch = 0L;
    /**
     * Static, so these lists outlive the activity and are shared across instances.
     * loadAppsFromCache clears and refills all three together so that index i stays aligned.
     */
    public static ArrayList<String> iconUrls = new ArrayList();
    public static ArrayList<String> appNames = new ArrayList();
    public static ArrayList<String> appLinks = new ArrayList();

    @SuppressLint({"WrongConstant"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 matches requestOverlayPermission. On Android 6.0 or later, each return
        // from the settings screen without the overlay permission opens that screen again.
        if (requestCode == 101 && VERSION.SDK_INT >= VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            this.requestOverlayPermission();
        }

    }

    /**
     * Back leads to the exit screen instead of closing, and this activity finishes so it is not
     * kept beneath it.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, Exit_Activity.class));
        this.finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AnalyticsTracker tracker;
        // Locking on the Application instance makes the null check and the assignment of the
        // shared tracker one step. Two threads therefore cannot both create a tracker, and later
        // calls reuse the stored one.
        synchronized ((AnalyticsApplication)this.getApplication()) {
            if (AnalyticsApplication.analyticsHelper == null) {
                AnalyticsProvider analytics = AnalyticsApplication.analytics;
                AnalyticsTracker newTracker;
                synchronized (analytics) {
                    // The tracker is built from the provider's context under the provider's lock.
                    // The config parsed from R.xml.global_tracker is applied only when it is not
                    // null.
                    newTracker = new AnalyticsTracker(analytics.analyticsContext, null);
                    zzcy config = new zzcw(analytics.analyticsContext).zzq(R.xml.global_tracker);
                    if (config != null) {
                        newTracker.applyConfig(config);
                    }
                    newTracker.zzag();
                }
                AnalyticsApplication.analyticsHelper = newTracker;
            }
            tracker = AnalyticsApplication.analyticsHelper;
        }

        tracker.set("&cd", "MainActivity");
        tracker.send((new ScreenViewBuilder()).build());

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.prefs = PrefManager.getInstance(this);

        // The interstitial starts loading here, so it may be ready by the time the start button is
        // tapped. A MainAdLoadListener holding this activity is set as its listener.
        InterstitialAdHolder interstitial = new InterstitialAdHolder(this);
        String ad_unit_id = getString(R.string.interstitial_full_screen);
        interstitial.ad.setAdUnitId(ad_unit_id);

        interstitial.setAdListener(new MainAdLoadListener(this));

        this.interstitialAd = interstitial;
        AdLoadRequest adRequest = (new AdLoadRequest.Builder()).build();
        this.interstitialAd.ad.zza(adRequest.request);

        // All four permissions are requested together whenever any one of them is missing.
        if (VERSION.SDK_INT >= VERSION_CODES.M && (ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.ACCESS_COARSE_LOCATION"}, 10);
        }

        if (SDK_INT >= VERSION_CODES.M) {

            // Without write-settings access, the system screen for it is opened with plain
            // startActivity, so no result comes back. The overlay request then follows at once.
            boolean canWrite = Settings.System.canWrite(this);
            if (!canWrite) {

                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);

            }

            // requestOverlayPermission checks the permission itself, so calling it here does
            // nothing when the permission is already granted.
            requestOverlayPermission();
        }

        this.splashStartButton = (ImageView)this.findViewById(R.id.splash_main_start_btn);
        this.splashStartButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, Second_Main_Activity.class));
                // The next activity is started first, and the interstitial is shown only if it has
                // finished loading; otherwise the user simply moves on.
                if (MainActivity.this.interstitialAd != null && MainActivity.this.interstitialAd.isLoaded()) {
                    MainActivity.this.interstitialAd.ad.show();
                }

            }
        });


        this.appGrid = (GridView)this.findViewById(R.id.gvAppList);
        this.checkFetchTime();

    }

    /**
     * Opens the overlay settings page for this package with request code 101, which
     * onActivityResult checks again on return. It does nothing below Android 6.0 or once the
     * permission is granted.
     */
    public void requestOverlayPermission() {
        if (VERSION.SDK_INT >= VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.getPackageName()));
            this.startActivityForResult(intent, 101);
        }

    }

    /**
     * Uses the same clock arithmetic as Exit_Activity over the splash keys. Example: 5 h 30 m is
     * 19,800,000 ms, which gives 5 hours, so the cache is used.
     */
    public final void checkFetchTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currDate = sdf.format(calendar.getTime());
        String fetchTime = this.prefs.getString("time_of_get_app_splash");

        boolean isOnline = false;
        try {
            Date d1 = sdf.parse(currDate);
            Date d2 = sdf.parse(fetchTime);
            this.millisSinceFetch = d1.getTime() - d2.getTime();
            this.hoursSinceFetch = (int)(this.millisSinceFetch / 3600000L);
        } catch (Exception e) {
            e.printStackTrace();
            // A time that fails to parse yields 0 hours, which sends control to the cache path
            // below.
            this.hoursSinceFetch = 0;
        }

        // Twelve hours or more, or a negative span, leads to a fetch on a new thread when online
        // and to the cache otherwise.
        if (this.hoursSinceFetch >= 0 && this.hoursSinceFetch < 12) {
            this.loadAppsFromCache();
        } else {
            ConnectivityManager cm = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                isOnline = true;
            }
            if (isOnline) {
                (new Thread(new SplashDataFetcher(this))).start();
            } else {
                this.loadAppsFromCache();
            }
        }

    }

    public final void loadAppsFromCache() {

        // Second_Main_Activity reads this same key into its own static lists.
        String jsonCache = this.prefs.getString("splash1_json");
        if (!TextUtils.isEmpty(jsonCache)) {
            try {
                JSONObject object = new JSONObject(jsonCache);
                JSONArray main_object = object.getJSONArray("data");
                iconUrls.clear();
                appNames.clear();
                appLinks.clear();


                for (int i = 0; i < main_object.length(); i++) {
                    final JSONObject ob = main_object.getJSONObject(i);
                    String name = ob.getString("name");
                    String link = ob.getString("link");
                    String icon = ob.getString("icon");
                    System.out.println("photo_url -" + name);
                    System.out.println("photo_url -" + link);
                    System.out.println("photo_url -" + icon);
                    iconUrls.add(icon);
                    appNames.add(name);
                    appLinks.add(link);
                }

                // Built only after all three lists are refilled, so the positions in the adapter
                // line up with the lists.
                AppGridAdapter adapter = new AppGridAdapter(MainActivity.this, appLinks, iconUrls, appNames);

                // runOnUiThread lets this method run from a background thread as well as from
                // onCreate.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appGrid.setAdapter(adapter);
                    }
                });

                new Runnable() {
                    int delayMillis = 4000;

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {

                        // Keeps rescheduling itself every delayMillis
                        appGrid.postDelayed(this, delayMillis);
                    }
                }.run();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            (new Thread(new SplashDataFetcher(this))).start();

        }

        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {


                // position indexes the shared static appLinks, so it relies on the adapter's order
                // matching those lists.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(appLinks.get(position)));


                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this,
                            "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });


    }

}
