// Stand-in for IronSource's IronLog (not served here): tagged logcat loggers.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API, CALLBACK, ADAPTER_API, ADAPTER_CALLBACK, NETWORK, INTERNAL, NATIVE, EVENT;

    public void error(String message) {
        Log.e("IronSource " + name(), message);
    }
}
