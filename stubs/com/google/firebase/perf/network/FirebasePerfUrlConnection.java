// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection (not served here):
// instrument() hands back the connection unchanged, as the SDK does when monitoring is off.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {
    public static Object instrument(URLConnection connection) {
        return connection;
    }
}
