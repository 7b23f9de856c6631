// Stand-in for the analytics SDK's entry point (the analytics SDK is not served here, and
// analytics is a service that is not rebuilt): one per process, holding the app's context.
package unnamed;

import android.content.Context;

public class AnalyticsProvider {

    private static AnalyticsProvider instance;
    public final Context analyticsContext;

    private AnalyticsProvider(Context context) {
        analyticsContext = context.getApplicationContext();
    }

    public static synchronized AnalyticsProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsProvider(context);
        }
        return instance;
    }
}
