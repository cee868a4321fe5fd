/*
 * Platform helpers: reads Android system properties through reflection, flags Go-edition builds
 * once at class load, and posts work to the main thread.
 */
package ads.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Platform2 {

    public static boolean enabled = false;


    /**
     * True when property os.go.support is "1" or the display build id contains -GO- in any letter
     * case; computed once when the class loads.
     */
    public static boolean isGo = "1".equals(getSystemProperty("os.go.support", "")) || Build.DISPLAY.toUpperCase().contains("-GO-");

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // Uses the one-argument get, so defaultValue is returned only when the reflective call
            // itself throws, not when the property is unset.
            Method getter = clazz.getDeclaredMethod("get", String.class);
            String result = (String) getter.invoke(null, key);
            return result;
        } catch (ClassNotFoundException e) {
            try {
                e.printStackTrace();
            } finally {
                return defaultValue;
            }
        } catch (NoSuchMethodException e) {
            try {
                e.printStackTrace();
            } finally {
                return defaultValue;
            }
        } catch (IllegalAccessException e) {
            try {
                e.printStackTrace();
            } finally {
                return defaultValue;
            }
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } finally {
                return defaultValue;
            }
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        // Posts to the main Looper's queue, so the runnable runs later on the main thread even
        // when called from it.
        mainHandler.post(runnable);
    }
}
