/*
 * Reports whether the calling thread is running the main Looper.
 */
package app.ads.sdk;

import android.os.Looper;

public class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
