/*
 * Fetches a URL with a plain GET on the shared CoreExecutor and hands the result to a
 * BaseResponseListener. start() copies the URL and listener, then runs get() on a worker. get()
 * reports onServerRequestStart and reads the whole body. It reports success only for status 200,
 * and failure for any other status or for an exception. cancel() only silences the callbacks: the
 * request itself still runs to the end.
 */
package request;

import com.zero.mediation.response.BaseResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.executor.CoreExecutor;

/**
 * A GET of the media config URL on the SDK's worker pool; the body goes to the listener
 * (onServerRequestSuccess on 200, onServerRequestFailure otherwise).
 */
public class MediaRequest {

    private BaseResponseListener listener;
    private String url;
    /**
     * Volatile because cancel() runs on a caller's thread while get() reads the flag on a worker.
     * It is never reset, so once set, this instance reports nothing more.
     */
    private volatile boolean cancelled;

    public MediaRequest setListener(BaseResponseListener listener) {
        this.listener = listener;
        return this;
    }

    public MediaRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public void start() {
        // Copied now, so setters called after start() do not change the running request.
        final String target = url;
        final BaseResponseListener callback = listener;
        CoreExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                get(target, callback);
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }

    void get(String target, BaseResponseListener callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (callback != null) {
                callback.onServerRequestStart(0);
            }
            int code = connection.getResponseCode();
            // Codes below 400 are read from the normal stream, yet only 200 counts as success; a
            // 204, for example, is read from the input stream and still goes to
            // onServerRequestFailure with its body text.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            if (cancelled || callback == null) {
                return;
            }
            if (code == HttpURLConnection.HTTP_OK) {
                callback.onServerRequestSuccess(code, out.toByteArray());
            } else {
                callback.onServerRequestFailure(code, out.toString("UTF-8"), null);
            }
        } catch (Exception e) {
            if (!cancelled && callback != null) {
                // Status is reported as -1, and String.valueOf turns a null exception message into
                // the text "null".
                callback.onServerRequestFailure(-1, String.valueOf(e.getMessage()), e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
