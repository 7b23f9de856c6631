package pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Appclass;

import android.app.Application;

import unnamed.AnalyticsProvider;
import unnamed.AnalyticsTracker;

public class AnalyticsApplication extends Application {

    public static AnalyticsProvider analytics;
    public static AnalyticsTracker analyticsHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so analytics is set
        // before any screen can read it.
        AnalyticsApplication.analytics = AnalyticsProvider.getInstance(this);
    }
}
