/*
 * Keeps the application Context and two switches for logging and debug output in static state.
 * init stores the application context and then calls DeviceInfo.getGaid and ContextInit.init, so
 * init must run before any code that calls getContext.
 */
package app.context;

import android.content.Context;

import device.DeviceInfo;

import ad.log.DebugLog;

import ef.ContextInit;

import java.util.Objects;

public class AppContextHolder {
    private static Context appContext;
    private static boolean logEnabled = false;
    private static boolean debugEnabled = false;


    public static Context getContext() {
        // Throws NullPointerException with this message while init has not yet stored a context.
        return Objects.requireNonNull(appContext, "u should init first");
    }

    public static void init(Context context) {
        // A second call returns here at once, so the first context passed is kept and later
        // arguments are ignored.
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        DeviceInfo.getGaid();
        ContextInit.init(getContext());
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        new DebugLog.DebugSwitch().setEnabled(enabled);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
