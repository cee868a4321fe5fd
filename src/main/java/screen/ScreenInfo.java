/*
 * Reads display size and density from the app context's resources on every call, so nothing is
 * cached.
 */
package screen;

import android.util.DisplayMetrics;

import app.context.AppContextHolder;

/** The display's size in pixels and its density. */
public class ScreenInfo {

    private static DisplayMetrics metrics() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getDensityDpi() {
        return metrics().densityDpi;
    }

    /**
     * Adds 0.5 before truncating, to round to the nearest pixel: 10 dp at density 2.625 gives
     * 26.25 + 0.5 = 26.75, so 26.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * getDensity() + 0.5f);
    }
}
