// Stand-in for the analytics SDK's tracker settings (the analytics SDK is not served here):
// each setting of the xml resource, by name.
package com.google.android.gms.internal.gtm;

import java.util.HashMap;
import java.util.Map;

public class zzcy {

    public final Map<String, String> settings = new HashMap<String, String>();
}
