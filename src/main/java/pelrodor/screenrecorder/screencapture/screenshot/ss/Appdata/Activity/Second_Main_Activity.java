/*
 * Second screen with start, more-apps and rate buttons, a native ad and a one-row horizontal list
 * of apps. onClick handles the three buttons: more and rate open links from AppLinks only when a
 * network is up, and start sets the static startPressed flag and opens Menu_Activity. onCreate
 * loads the native ad only when online, wires the buttons and the RecyclerView, then runs
 * checkFetchTime. That method uses the cache for spans under 6 hours and otherwise starts
 * SecondDataFetcher when online. The list shares the "splash1_json" cache and
 * "time_of_get_app_splash" time with MainActivity, but not its lists.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Menu_Activity;
import pelrodor.screenrecorder.screencapture.screenshot.ss.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLinks;
import unnamed.NativeAdLoadListener;
import unnamed.PrefManager;
import unnamed.SecondAppGridAdapter;
import unnamed.SecondDataFetcher;

public class Second_Main_Activity extends AppCompatActivity implements OnClickListener {

    public PrefManager prefs;
    /**
     * Static, so it stays true for the life of the process once start is pressed; nothing in this
     * class sets it back to false.
     */
    public static boolean startPressed = false;
    public int hoursSinceFetch = 0;
    public long millisSinceFetch = 0L;
    /**
     * Parallel static lists filled together by loadAppsFromCache; index i of each describes the
     * same app.
     */
    public static ArrayList<String> iconUrls = new ArrayList();
    public static ArrayList<String> appNames = new ArrayList();
    public static ArrayList<String> appLinks = new ArrayList();
    public NativeAdLayout nativeAdContainer;
    public LinearLayout adContainer;
    public NativeAd nativeAd;
    public ImageView startButton;
    public ImageView moreButton;
    public ImageView rateButton;
    public RecyclerView appList;

    /**
     * Back returns to MainActivity by starting a new instance and finishing this one.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    public void onClick(View clickedView) {
        Uri uri3;
        Intent goToMarketFour;
        // Dispatches on the clicked view's id; onCreate registers this activity as the listener of
        // all three buttons.
        switch(clickedView.getId()) {
            case R.id.btn_more:
                String urlMore;
                // The store page is opened only when a network is connected or connecting.
                // Offline, a short toast is shown instead.
                if (this.isInternetAvailable()) {
                    urlMore = AppLinks.moreAppsUrl;
                    uri3 = Uri.parse(urlMore);
                    goToMarketFour = new Intent("android.intent.action.VIEW", uri3);
                    this.startActivity(goToMarketFour);
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_rate:
                String urlrate;
                if (this.isInternetAvailable()) {
                    urlrate = AppLinks.rateAppUrl;
                    uri3 = Uri.parse(urlrate);
                    goToMarketFour = new Intent("android.intent.action.VIEW", uri3);
                    this.startActivity(goToMarketFour);
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_start:
                // As the last case, it needs no break.
                startPressed = true;
                Intent intent1 = new Intent(this, Menu_Activity.class);
                this.startActivity(intent1);
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sec_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.prefs = PrefManager.getInstance(this);

        // Offline, this block is skipped and the container keeps the visibility set in the layout.
        if (this.isInternetAvailable()) {

            // The container is looked up only when online, so offline this field stays null.
            this.nativeAdContainer = (NativeAdLayout)this.findViewById(R.id.native_ad_container);
            if (this.isInternetAvailable()) {
                this.nativeAdContainer.setVisibility(View.VISIBLE);
                // The placement id comes from R.string.native_fb. A NativeAdLoadListener holding
                // this activity is attached through the load config.
                this.nativeAd = new NativeAd(this, this.getResources().getString(R.string.native_fb));
                NativeAdLoadListener listener = new NativeAdLoadListener(this);
                this.nativeAd.loadAd(this.nativeAd.buildLoadAdConfig().withAdListener(listener).build());
            } else {
                this.nativeAdContainer.setVisibility(View.GONE);
            }
        }

        this.startButton = (ImageView)this.findViewById(R.id.btn_start);
        this.startButton.setOnClickListener(this);
        this.moreButton = (ImageView)this.findViewById(R.id.btn_more);
        this.moreButton.setOnClickListener(this);
        this.rateButton = (ImageView)this.findViewById(R.id.btn_rate);
        this.rateButton.setOnClickListener(this);
        this.appList = (RecyclerView)this.findViewById(R.id.app_list);
        // One row laid out horizontally, so the items scroll sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        this.appList.setLayoutManager(layoutManager);

        // Loads the app list, fetching it again depending on the time since the last fetch
        this.checkFetchTime();

    }

    /**
     * Checks only the active network's state, counting connecting as available; it does not test
     * whether a request would succeed.
     */
    public boolean isInternetAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Uses the same arithmetic and stored time as MainActivity, but the cache counts as fresh only
     * under 6 hours. Example: 7 hours after a fetch, this screen fetches again while MainActivity
     * still uses its cache.
     */
    public final void checkFetchTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currDate = sdf.format(calendar.getTime());
        String fetchTime = this.prefs.getString("time_of_get_app_splash");

        try {
            Date d1 = sdf.parse(currDate);
            Date d2 = sdf.parse(fetchTime);
            this.millisSinceFetch = d1.getTime() - d2.getTime();
            this.hoursSinceFetch = (int)(this.millisSinceFetch / 3600000L);
        } catch (Exception e) {
            e.printStackTrace();
            // A time that fails to parse yields 0 hours, so the cache path below is taken.
            this.hoursSinceFetch = 0;
        }

        if (this.hoursSinceFetch >= 0 && this.hoursSinceFetch < 6) {

            this.loadAppsFromCache();

        } else {
            boolean isOnline = this.isInternetAvailable();
            if (isOnline) {
                (new Thread(new SecondDataFetcher(this))).start();
            } else {
                this.loadAppsFromCache();
            }
        }

    }

    public final void loadAppsFromCache() {

        // Reads the same "splash1_json" cache as MainActivity, but fills this class's own static
        // lists.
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

                SecondAppGridAdapter adapter = new SecondAppGridAdapter(Second_Main_Activity.this, appLinks, iconUrls, appNames);

                // runOnUiThread lets this method also run from a background thread; on the main
                // thread the adapter is set at once.
                runOnUiThread(new Runnable() {
                    public void run() {
                        appList.setAdapter(adapter);
                    }
                });

                new Runnable() {
                    int delayMillis = 4000;

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {

                        // Keeps rescheduling itself every delayMillis
                        appList.postDelayed(this, delayMillis);
                    }
                }.run();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
        {

            (new Thread(new SecondDataFetcher(this))).start();
        }

    }

}
