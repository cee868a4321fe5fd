package app.ads.sdk;

import android.graphics.Bitmap;

/** Bitmap scaling for the splash image. */
public class BitmapUtils {

    /**
     * The bitmap shrunk (or grown) by the ratio: 1080 px wide at 1.5 gives 720 px. Null when the
     * ratio or the result has no size.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float ratio) {
        if (bitmap == null || !(ratio > 0) || Float.isInfinite(ratio)) {
            return null;
        }
        int width = Math.round(bitmap.getWidth() / ratio);
        int height = Math.round(bitmap.getHeight() / ratio);
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
