/*
 * Keeps the application context in a static field set by init, and wraps one named private
 * SharedPreferences file per instance with getters and setters that pass straight through. init
 * must run first, because getPreferences reads the static context and throws NullPointerException
 * while it is still null.
 */
package ef;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the application context and gives named preference files of the ad SDK.
 */
public class ContextInit {

    private static Context context;
    private final SharedPreferences prefs;

    private ContextInit(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static void init(Context ctx) {
        // Storing the application context instead of the caller's keeps this static field from
        // holding an activity alive.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static ContextInit getPreferences(String name) {
        return new ContextInit(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background; putIntSync uses
        // commit instead.
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Writes at once (commit), for values read again right away.
     */
    public void putIntSync(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
