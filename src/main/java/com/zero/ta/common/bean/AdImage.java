package com.zero.ta.common.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A downloaded ad image: a decoded drawable, or a GIF's raw bytes (and the file they were saved
 * to); getImei() gives its type, 1 a still image, 2 a GIF.
 */
public class AdImage {

    public Drawable drawable;
    public byte[] gifBytes;
    public String filePath;
    public String message;

    public AdImage(Drawable drawable, byte[] gifBytes, String message) {
        this.drawable = drawable;
        this.gifBytes = gifBytes;
        this.message = message;
    }

    /** The image's type: 2 a GIF, 1 a still image. */
    public int getImei() {
        return isGif() ? 2 : 1;
    }

    public boolean isGif() {
        return gifBytes != null;
    }

    /** True once the still image's bitmap was recycled (it can no longer be drawn). */
    public boolean isRecycled() {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap == null || bitmap.isRecycled();
        }
        return false;
    }

    /** The memory the image takes: the bitmap's bytes, or the GIF's. */
    public int getByteSize() {
        if (isGif()) {
            return gifBytes.length;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap().getByteCount();
        }
        return 0;
    }

    /** Shows the image in the view; false when there is no view or no image. */
    public boolean attachView(ImageView view) {
        if (view != null && drawable != null) {
            view.setImageDrawable(drawable);
            return true;
        }
        return false;
    }
}
