/*
 * Sends a GET to a tracking URL with a User-Agent from UserAgentUtil and forwards the status and
 * response text to an optional HttpCallback. Unlike HttpPostTask, it builds and starts the request
 * on the thread that calls execute, after the base request-allowed check.
 */
package net.jalvovia;

import android.os.Looper;
import android.util.Log;

import javax.net.ssl.SSLSocketFactory;

import callback.HttpCallback;
import handler.TextResponseHandler;
import httpclient.HttpClient;
import app.ads.sdk.SdkLoggers;
import sdk.UserAgentUtil;

public class TrackReportTask extends BaseRequestTask<HttpCallback> {
    private String url = "";
    /**
     * Off unless setRetryEnabled(true) is called.
     */
    private boolean retryEnabled = false;
    private SSLSocketFactory socketFactory = null;

    public TrackReportTask() {
    }

    protected void doExecute() {
        try {
            HttpClient
                    .get() //GET
                    .retry(retryEnabled)
                    .url(url)
                    .sslSocketFactory(socketFactory)
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    .header("User-Agent", UserAgentUtil.getUserAgent())
                    .build()
                    .execute(new TextResponseHandler(Looper.getMainLooper()) {
                        @Override
                        public void onSuccess(int status_code, String reponse) {
                            // Only the URL and outcome are logged, not the response body.
                            SdkLoggers.sdkLogger.debug("report track:" + url + ", success");
                            // Success is forwarded even when the response is empty, unlike
                            // HttpPostTask, which treats that as failure.
                            if (callback != null) {
                                callback.onSuccess(status_code, reponse);
                            }

                        }

                        @Override
                        public void onFailure(int status_code, String reponse, Throwable th) {
                            SdkLoggers.sdkLogger.debug("report track:" + url + ", failed");
                            if (callback != null) {
                                callback.onFailure(status_code, reponse, th);
                            }

                        }
                    });
        } catch (Throwable th) {
            // Exceptions while building or starting the request are only logged; the callback gets
            // no error.
            SdkLoggers.sdkLogger.error(Log.getStackTraceString(th));
        }
    }

    public TrackReportTask setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
        return this;
    }

    public TrackReportTask setCallback(HttpCallback delegate) {
        this.callback = delegate;
        return this;
    }

    public TrackReportTask setSocketFactory(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
        return this;
    }

    public TrackReportTask setUrl(String url) {
        this.url = url;
        return this;
    }
}
