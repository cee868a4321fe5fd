/*
 * Runs on the secondary executor. It serialises the network AdBean back to JSON for possible
 * caching, maps it to a Response with the loader's request, and posts both to the main thread as a
 * NetResultTask. If either step throws, the error is logged and nothing is posted.
 */
package ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zero.tan.data.remote.bean.response.AdBean;
import com.zero.tan.data.remote.bean.response.Response;

import ads.util2.AdBeanMapper;

import static app.ads.sdk.SdkLoggers.tanLogger;

class NetParseTask implements Runnable {

    final NetRequestCallback callback;

    final AdBean bean;

    NetParseTask(NetRequestCallback callback, AdBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        Response response = null;
        try {
            String json = com.transsion.json.JsonUtil.toJson(bean);
            response = AdBeanMapper.toResponse(bean, callback.loader.request);
            new Handler(Looper.getMainLooper()).post(new NetResultTask(this, response, json));
        } catch (Throwable t) {
            tanLogger.error(Log.getStackTraceString(t));
        }
    }
}
