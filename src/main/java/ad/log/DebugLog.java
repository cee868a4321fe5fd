package ad.log;

import android.util.Log;

/**
 * Debug logging of the ad SDK, on while a DebugSwitch turns it on.
 */
public class DebugLog {

    private static boolean enabled;

    public static class DebugSwitch {
        public DebugSwitch setEnabled(boolean on) {
            enabled = on;
            return this;
        }
    }

    public static void log(String msg) {
        print("DebugLog", msg);
    }

    public static void print(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
