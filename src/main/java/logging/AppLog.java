package logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.UUID;

import ad.report2.TrackConfig;
import app.context.AppContextHolder;

/**
 * Logging and small device helpers of the Athena tracker: the "logger" and "config" channels write
 * to logcat while TrackConfig.logEnabled is on.
 */
public class AppLog {

    public static final Logger logger = new Logger("Athena");
    public static final Logger config = new Logger("AthenaConfig");

    private static String uuid;

    public static class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void debug(String msg) {
            if (TrackConfig.logEnabled) Log.d(tag, msg);
        }

        public void info(String msg) {
            if (TrackConfig.logEnabled) Log.i(tag, msg);
        }

        public void i(String msg) {
            info(msg);
        }

        public void warn(String msg) {
            if (TrackConfig.logEnabled) Log.w(tag, msg);
        }

        public void error(String msg) {
            if (TrackConfig.logEnabled) Log.e(tag, msg);
        }

        public void log(String msg) {
            debug(msg);
        }

        public void logError(String msg) {
            error(msg);
        }
    }

    public static String getSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A random id kept in the app's preferences, made on first use.
     */
    public static synchronized String getUuid() {
        if (uuid == null) {
            SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences("athena", Context.MODE_PRIVATE);
            uuid = prefs.getString("uuid", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString("uuid", uuid).apply();
            }
        }
        return uuid;
    }

    /**
     * This device's place (0-99) for sampling by hash.
     */
    public static long getLocalHash() {
        return Math.abs(getUuid().hashCode()) % 100;
    }

    /**
     * Tracking works only with a context and while events are allowed.
     */
    public static boolean isEnabled(Context context) {
        return context != null && TrackConfig.allowAllEvents;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
