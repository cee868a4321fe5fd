/*
 * Turns the raw bytes of an image download into an AdImage. An empty body fails with
 * EMPTY_RESPONSE, and a body starting with GIF is passed on undecoded. Other bytes are decoded
 * into a bitmap drawable, or fail with INVALID_AD when they do not decode. Transport failures and
 * errors from elsewhere also end in onLoadFailed.
 */
package callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.zero.ta.common.bean.AdImage;

import app.context.AppContextHolder;
import error.AdError;

/**
 * The answer of an image download: GIF bytes are kept as they are, other images decoded; the
 * image reaches onLoadSuccess with the request's type, a failure onLoadFailed.
 */
public abstract class ImageLoadCallback extends BaseCallback {

    public void onLoaded(int type, int code, byte[] data, String headers) {
        if (data == null || data.length == 0) {
            onLoadFailed(AdError.EMPTY_RESPONSE);
            return;
        }
        boolean gif = data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
        BitmapDrawable drawable = null;
        if (!gif) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                onLoadFailed(AdError.INVALID_AD);
                return;
            }
            drawable = new BitmapDrawable(AppContextHolder.getContext().getResources(), bitmap);
        }
        onLoadSuccess(type, new AdImage(drawable, gif ? data : null, headers));
    }

    public void onFailure(int code, byte[] data, Throwable error) {
        onLoadFailed(new AdError(code, error != null ? error.getMessage() : ""));
    }

    @Override
    public void onError(AdError error) {
        onLoadFailed(error);
    }

    public abstract void onLoadSuccess(int type, AdImage image);

    protected abstract void onLoadFailed(AdError error);
}
