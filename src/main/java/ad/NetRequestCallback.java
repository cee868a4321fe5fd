/*
 * Receives the outcome of the loader's HTTP request. A failure goes straight to the listener. A
 * successful non-null AdBean is handed to NetParseTask on the secondary executor, but only while
 * the loader still holds a request, so answers arriving after cancelRequest are dropped.
 */
package ad;

import com.zero.tan.data.remote.bean.response.AdBean;

import callback.HttpCallback;

import error.AdError;

import app.executor.SecondaryExecutor;

import static app.ads.sdk.SdkLoggers.tanLogger;

class NetRequestCallback extends HttpCallback {
    final BaseAdLoader loader;

    NetRequestCallback(BaseAdLoader loader) {
        this.loader = loader;
    }

    @Override
    protected void onFailure(AdError error) {
        if (loader.listener != null) {
            loader.listener.onError(error);
        }
    }

    @Override
    protected void onSuccess(int status, Object data) {
        handleAdBean(status, (AdBean) data);
    }

    protected void handleAdBean(int status, AdBean adBean) {
        // A null bean is only logged; the listener gets neither items nor an error from this path.
        if (adBean == null) {
            tanLogger.error("Ad response success,but adBean is empty");
            return;
        }
        if (loader.adServerRequest != null) {
            SecondaryExecutor.getInstance().execute(new NetParseTask(this, adBean));
        } else {
            tanLogger.error("adServerRequest is null, request is canceled");
        }
    }
}
