/*
 * Measures a drawable's pixel height or width for layout. A bitmap-backed drawable is measured by
 * its bitmap, and any other drawable by its intrinsic size. The caller's default is returned only
 * for a null drawable, or for a BitmapDrawable with no bitmap. A measured size that is zero or
 * negative is clamped to 0, so callers never get a negative size.
 */
package app.ads.sdk;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableSizeUtils {

    public static int getDrawableHeight(Drawable drawable, int defaultHeight) {
        int height = defaultHeight;
        if (drawable != null) {
            // Bitmap drawables report the bitmap's real pixel size rather than a density-scaled
            // intrinsic size.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap() != null) {
                    height = bitmapDrawable.getBitmap().getHeight();
                    SdkLoggers.sdkLogger.debug("BitmapDrawable height:=" + height);
                    if (height <= 0) {
                        // A value that is already 0 passes through unchanged; only negative
                        // results are changed here.
                        height = 0;
                    }
                }
            } else {
                // Drawables without a fixed size, such as ColorDrawable, report -1 here; this
                // becomes 0, not the default.
                height = drawable.getIntrinsicHeight();
                SdkLoggers.sdkLogger.debug("Drawable height:=" + height);
                if (height <= 0) {
                    height = 0;
                }
            }
        }
        return height;
    }

    public static int getDrawableWidth(Drawable drawable, int defaultWidth) {
        int width = defaultWidth;
        if (drawable != null) {
            // Works the same way as getDrawableHeight, with width in place of height.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap() != null) {
                    width = bitmapDrawable.getBitmap().getWidth();
                    SdkLoggers.sdkLogger.debug("BitmapDrawable width:=" + width);
                    if (width <= 0) {
                        width = 0;
                    }
                }
            } else {
                width = drawable.getIntrinsicWidth();
                SdkLoggers.sdkLogger.debug("Drawable width:=" + width);
                if (width <= 0) {
                    width = 0;
                }
            }
        }
        return width;
    }
}
