/*
 * Wraps one SharedPreferences file, "app_prefs", behind a synchronized singleton, so the fetcher
 * threads and the screens share the same store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, one instance per application: the cached app feeds and the times they
 * were fetched.
 */
public class PrefManager {

    private static PrefManager instance;
    private final Context application;
    private final SharedPreferences preferences;

    private PrefManager(Context application) {
        this.application = application;
        preferences = application.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PrefManager getInstance(Context context) {
        // The instance is also rebuilt when the application context differs from the one it holds,
        // so a new Application never reads through a stale instance.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new PrefManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The stored value, or "" when unset. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background but updates the in-memory map at once, so a
        // getString right afterwards sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
