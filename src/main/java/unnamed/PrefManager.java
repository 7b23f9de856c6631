package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, one instance per app: the cached app feeds and the times they were
 * fetched.
 */
public class PrefManager {

    private static PrefManager instance;
    private final SharedPreferences preferences;

    private PrefManager(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The stored value, or "" when unset. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
