// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Google Analytics for Firebase). There
// is no analytics backend: each event, with its parameters and the user id, goes to the device log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder("Logging event: ").append(name);
        if (params != null) {
            for (String key : params.keySet()) line.append(' ').append(key).append('=').append(params.get(key));
        }
        if (userId != null) line.append(" (user ").append(userId).append(')');
        Log.i(TAG, line.toString());
    }

    public void setUserId(String id) {
        userId = id;
    }
}
