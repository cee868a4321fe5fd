/*
 * Sends a POST request on SecondaryExecutor, with the body taken from a BodyProvider at send time
 * and a User-Agent from UserAgentUtil. The callback is told onStart, then onSuccess for a
 * non-empty response or onFailure otherwise, and onError if building or sending throws. Setters
 * return the task so calls can be chained before execute.
 */
package net.jalvovia;

import android.text.TextUtils;

import javax.net.ssl.SSLSocketFactory;

import callback.HttpCallback;
import error.AdError;
import app.executor.SecondaryExecutor;
import handler.TextResponseHandler;
import httpclient.HttpClient;
import app.ads.sdk.SdkLoggers;
import sdk.UserAgentUtil;

public class HttpPostTask extends BaseRequestTask<HttpCallback> {
    private String url = "";
    private boolean retryEnabled = false;
    private SSLSocketFactory socketFactory = null;
    /**
     * Must be set before execute, because sendRequest calls getBody on it unconditionally.
     */
    private BodyProvider bodyProvider = null;

    private void sendRequest() {
        // Read on the executor thread when the request is sent, not when execute is called.
        String body = bodyProvider.getBody();
        try {
            SdkLoggers.sdkLogger.debug("full url:=" + url);
            SdkLoggers.sdkLogger.debug("content=" + body.trim());

            // With an empty URL nothing is sent and the callback is never called.
            if (!TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onStart(1);
                }

                HttpClient.post() // POST
                        .retry(retryEnabled)
                        .sslSocketFactory(socketFactory)
                        .content(body)
                        .readTimeout(15000)
                        .connectTimeout(15000)
                        .url(url).
                        header("User-Agent", UserAgentUtil.getUserAgent())
                        .build()
                        .execute(new TextResponseHandler(true) {
                            @Override
                            public void onSuccess(int status_code, String reponse) {

                                SdkLoggers.sdkLogger.debug("status code:=" + status_code + "  response =" + reponse);
                                // A blank body counts as failure: the callback gets the
                                // EMPTY_RESPONSE code and message with no throwable.
                                if (!TextUtils.isEmpty(reponse) && null != callback) {
                                    callback.onSuccess(status_code, reponse);
                                } else {
                                    if (null != callback) {
                                        callback.onFailure(AdError.EMPTY_RESPONSE.getErrorCode(), AdError.EMPTY_RESPONSE.getErrorMessage(), null);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int status_code, String reponse, Throwable th) {

                                SdkLoggers.sdkLogger.error("error statusCode:=" + status_code + " ,reponse: = " + reponse + ",error message = " + th.getMessage());
                                if (null != callback) {
                                    callback.onFailure(status_code, reponse, th);
                                }
                            }
                        });
            }
        } catch (Throwable th) {
            // Anything thrown here, including a null body reaching trim, becomes onError with code
            // 10000 and the exception message.
            SdkLoggers.sdkLogger.error(th.getMessage());
            if (callback != null) {
                callback.onError(new AdError(10000, th.getMessage()));
            }

        }
    }

    @Override
    protected void doExecute() {
        // Reached only after the base request-allowed check passes; sendRequest is then handed to
        // SecondaryExecutor.
        SecondaryExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                sendRequest();
            }
        });
    }

    public HttpPostTask setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
        return this;
    }

    public HttpPostTask setCallback(HttpCallback delegate) {
        this.callback = delegate;
        return this;
    }

    public HttpPostTask setNoOp(String noOp) {
        return this;
    }

    public HttpPostTask setBodyProvider(BodyProvider bodyProvider) {
        this.bodyProvider = bodyProvider;
        return this;
    }

    public HttpPostTask setSocketFactory(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
        return this;
    }

    public HttpPostTask setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Supplies the POST content lazily; a null return ends in onError.
     */
    public interface BodyProvider {
        String getBody();
    }

}
