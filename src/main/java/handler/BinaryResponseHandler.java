package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Takes a binary response (an image), either on the thread that ran the request (sync) or on the
 * main thread; with headers asked for, the success carries them too.
 */
public abstract class BinaryResponseHandler {

    private final Handler handler;

    public BinaryResponseHandler(boolean sync) {
        handler = sync ? null : new Handler(Looper.getMainLooper());
    }

    public void onSuccess(int statusCode, byte[] data) {
    }

    public void onSuccessWithHeaders(int statusCode, byte[] data, String headers) {
        onSuccess(statusCode, data);
    }

    public void onFailure(int statusCode, byte[] data, Throwable error) {
    }

    /** Passes a finished request's outcome on; headers is null unless they were asked for. */
    public void sendResult(final int statusCode, final byte[] data, final String headers, final Throwable error) {
        Runnable result = new Runnable() {
            @Override
            public void run() {
                if (error == null && statusCode >= 200 && statusCode < 300) {
                    if (headers != null) {
                        onSuccessWithHeaders(statusCode, data, headers);
                    } else {
                        onSuccess(statusCode, data);
                    }
                } else {
                    onFailure(statusCode, data, error != null ? error : new java.io.IOException("HTTP " + statusCode));
                }
            }
        };
        if (handler == null) {
            result.run();
        } else {
            handler.post(result);
        }
    }
}
