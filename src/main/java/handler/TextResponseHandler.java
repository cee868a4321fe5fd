/*
 * Routes a finished text request's outcome to onSuccess or onFailure. Delivery happens either
 * inline on the thread that calls sendResult or posted to a looper's thread. The choice is fixed
 * at construction by whether a Handler was made.
 */
package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Takes a text response, either on the thread that ran the request (sync) or on a looper's
 * thread.
 */
public abstract class TextResponseHandler {

    private final Handler handler;

    public TextResponseHandler(boolean sync) {
        // sync maps to a null looper, which the other constructor turns into inline delivery;
        // otherwise callbacks are posted to the main thread.
        this(sync ? null : Looper.getMainLooper());
    }

    public TextResponseHandler(Looper looper) {
        handler = looper == null ? null : new Handler(looper);
    }

    public abstract void onSuccess(int statusCode, String response);

    public abstract void onFailure(int statusCode, String response, Throwable error);

    void deliver(Runnable result) {
        // With no Handler the callback runs inside sendResult itself, so anything it throws
        // reaches the caller of sendResult.
        if (handler == null) {
            result.run();
        } else {
            handler.post(result);
        }
    }

    /** Passes a finished request's outcome on. */
    public void sendResult(final int statusCode, final String response, final Throwable error) {
        deliver(new Runnable() {
            @Override
            public void run() {
                // Only a 2xx status with no error counts as success; e.g. 304 with no error goes
                // to onFailure with an IOException "HTTP 304".
                if (error == null && statusCode >= 200 && statusCode < 300) {
                    onSuccess(statusCode, response);
                } else {
                    onFailure(statusCode, response, error != null ? error : new java.io.IOException("HTTP " + statusCode));
                }
            }
        });
    }
}
