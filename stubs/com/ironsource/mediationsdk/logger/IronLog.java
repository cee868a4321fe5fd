// Stand-in for IronSource's IronLog (not served here): the tagged logcat logger of its API calls.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API;

    public void error(String message) {
        Log.e("IronSource " + name(), message);
    }
}
