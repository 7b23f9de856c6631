// Stand-in for the analytics SDK's settings reader (the analytics SDK is not served here): reads
// the named elements of an xml resource such as xml/global_tracker.
package com.google.android.gms.internal.gtm;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class zzcw {

    private final Context context;

    public zzcw(Context context) {
        this.context = context;
    }

    /** The settings in the xml resource, or null when it has none or can't be read. */
    public zzcy zzq(int xmlResId) {
        zzcy config = new zzcy();
        try {
            XmlResourceParser parser = context.getResources().getXml(xmlResId);
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getAttributeValue(null, "name");
                } else if (event == XmlPullParser.TEXT && name != null) {
                    config.settings.put(name, parser.getText().trim());
                    name = null;
                }
            }
        } catch (Exception e) {
            Log.w("zzcw", "Error reading tracker settings", e);
            return null;
        }
        return config.settings.isEmpty() ? null : config;
    }
}
