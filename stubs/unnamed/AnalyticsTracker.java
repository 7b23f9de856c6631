// Stand-in for the analytics SDK's tracker (the analytics SDK is not served here, and analytics is
// a service that is not rebuilt). It sends nowhere: it keeps each hit, with the fields set on the
// tracker, and logs it.
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.gtm.zzcy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsTracker {

    public final Map<String, String> fields = new HashMap<String, String>();
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public AnalyticsTracker(Context context, String trackingId) {
        if (trackingId != null) {
            set("&tid", trackingId);
        }
    }

    /** Takes the tracking id from the tracker settings. */
    public void applyConfig(zzcy config) {
        String trackingId = config.settings.get("ga_trackingId");
        if (trackingId != null) {
            set("&tid", trackingId);
        }
    }

    /** Starts the tracker: there is nothing to start here. */
    public void zzag() {
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        hit.putAll(params);
        hits.add(hit);
        Log.i("AnalyticsTracker", "hit " + hit);
    }
}
