/*
 * Shows a grid of apps read from a cached JSON list, and on back press asks the user whether to
 * leave the app or go back to MainActivity. On creation the three parallel lists are cleared and
 * fetchAppsIfStale compares the saved fetch time with now. A span of 0 to 11 hours, or a time that
 * fails to parse, uses the cache. Otherwise an ExitDataFetcher is started on a new thread when a
 * network is up, and the cache is used when it is not. loadAppsFromCache turns the cached "data"
 * array into the lists, binds an AppGridAdapter on the UI thread and opens the tapped item's link.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pelrodor.screenrecorder.screencapture.screenshot.ss.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppGridAdapter;
import unnamed.ExitDataFetcher;
import unnamed.PrefManager;

public class Exit_Activity extends AppCompatActivity {

    public GridView appGrid;
    public PrefManager prefs;

    /**
     * Whole hours between the stored fetch time and now, cut toward zero. It is set to 0 when
     * either time fails to parse, and the staleness check then treats the cache as fresh.
     */
    public int hoursSinceFetch;
    /**
     * Parallel lists: index i of each describes the same app. loadAppsFromCache fills them in
     * array order, and the grid click handler reads them by position.
     */
    public ArrayList<String> iconUrls = new ArrayList<>();
    public ArrayList<String> appNames = new ArrayList<>();
    public ArrayList<String> appLinks = new ArrayList<>();


    @Override
    public void onBackPressed() {
        // Back press never finishes this activity directly; it shows a cancelable, untitled dialog
        // with a transparent window background.
        final Dialog dialog = new Dialog(Exit_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Exit_Activity.this.finish();
                // finishAffinity also finishes the activities below this one in the same task, so
                // the whole app closes, not only this screen.
                Exit_Activity.this.finishAffinity();
                dialog.dismiss();

            }
        });
        dialog.findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Home starts a new MainActivity and finishes this one, so this screen is not left
                // in the back stack.
                Intent intent = new Intent(Exit_Activity.this, MainActivity.class);
                startActivity(intent);
                Exit_Activity.this.finish();
            }
        });
        dialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = PrefManager.getInstance(this);

        iconUrls.clear();
        appNames.clear();
        appLinks.clear();
        appGrid = findViewById(R.id.gvAppList);
        fetchAppsIfStale();


    }

    public final void fetchAppsIfStale() {

        Calendar calendar = Calendar.getInstance();
        // Both times use the same pattern at second precision. The current time is formatted and
        // then parsed back, so it is cut to whole seconds like the stored one.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currDate = sdf.format(calendar.getTime());

        // The stored time must be in the same dd-MM-yyyy HH:mm:ss form. If it cannot be parsed
        // that way, the catch below sets the count to zero hours.
        String fetchTime = prefs.getString("time_of_get_app_EXIT");
        try {
            Date d1 = sdf.parse(currDate);
            Date d2 = sdf.parse(fetchTime);

            long diff = d1.getTime() - d2.getTime();
            // Example: a gap of 13 h 59 m is 50,340,000 ms, which divides to 13.98 and truncates
            // to 13 hours, so the cache counts as stale.
            this.hoursSinceFetch = (int) (diff / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            this.hoursSinceFetch = 0;
        }

        boolean isOnline = false;
        // A negative count, from a stored time later than the device clock, counts as stale and
        // falls through to the network check.
        if (this.hoursSinceFetch >= 0 && this.hoursSinceFetch < 12) {
            loadAppsFromCache();
            return;
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // isConnectedOrConnecting lets a network that is still connecting count as online.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            isOnline = true;
        }
        if (isOnline) {
            // The fetch runs off the main thread and is handed this activity; nothing in this
            // method fills the grid on this path.
            new Thread(new ExitDataFetcher(Exit_Activity.this)).start();
        } else {
            loadAppsFromCache();
        }
    }

    public final void loadAppsFromCache() {
        String jsonCache = prefs.getString("exit_json");
        // A null or empty cache starts a network fetch without any connectivity check.
        if (!TextUtils.isEmpty(jsonCache)) {
            try {
                JSONObject response = new JSONObject(jsonCache);
                AppGridAdapter adapter;
                // getJSONArray throws if "data" is absent or is not an array, and getString throws
                // for a missing field. Either one ends the whole parse in the catch, with the
                // lists possibly part filled and no adapter set.
                JSONArray main_object = response.getJSONArray("data");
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

                adapter = new AppGridAdapter(this, appLinks, iconUrls, appNames);

                // runOnUiThread lets this method also run from a background thread; when called on
                // the main thread, the adapter is set at once.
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
            new Thread(new ExitDataFetcher(Exit_Activity.this)).start();
        }

        // The click listener is attached on every path, even when the cache was empty and the
        // lists are still empty.
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {


                // position indexes appLinks directly, so the adapter must list items in the same
                // order as the lists. The link is opened with ACTION_VIEW by whatever app handles
                // it.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(appLinks.get(position)));


                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Exit_Activity.this,
                            "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

    }


}
