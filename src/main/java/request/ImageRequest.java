/*
 * Fetches an image URL off the caller's thread. setUrl and setCallback configure the request,
 * execute queues a task on CoreExecutor, and get does a blocking GET with 15-second time-outs. It
 * reads the whole body into memory before calling the listener on the worker thread.
 */
package request;

import com.zero.mediation.response.DrawableResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.executor.CoreExecutor;

/**
 * A GET of an ad image on the SDK's worker pool: the bytes and the URL go to the listener on 200,
 * the failure otherwise.
 */
public class ImageRequest {
    private DrawableResponseListener callback;
    private String url;

    public ImageRequest setCallback(DrawableResponseListener callback) {
        this.callback = callback;
        return this;
    }

    public ImageRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public void execute() {
        // URL and listener are copied at execute time, so a later setUrl or setCallback does not
        // change the task already queued.
        final String target = url;
        final DrawableResponseListener listener = callback;
        CoreExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                get(target, listener);
            }
        });
    }

    private static void get(String target, DrawableResponseListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Any status but 200, including other 2xx codes, is reported as a failure with that
            // code and no exception.
            if (code != HttpURLConnection.HTTP_OK) {
                listener.onServerRequestFailure(code, "image request failed", null);
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                // The loop ends when read returns -1 at end of stream; try-with-resources closes
                // the stream.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            listener.onServerRequestSuccess(code, out.toByteArray(), target);
        } catch (Exception e) {
            // Exceptions, including a malformed or null URL, report code -1; String.valueOf turns
            // a null message into "null".
            listener.onServerRequestFailure(-1, String.valueOf(e.getMessage()), e);
        } finally {
            // Disconnects after success, a non-200 status or an exception alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
