/*
 * Parses the cached JSON into an AdBean on a worker thread, maps it to a Response with the
 * loader's request field, and posts a CacheResultTask to the main looper. A parse or mapping error
 * is logged and leaves the response null.
 */
package ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zero.tan.data.remote.bean.response.AdBean;
import com.zero.tan.data.remote.bean.response.Response;

import ads.util2.AdBeanMapper;

import static app.ads.sdk.SdkLoggers.tanLogger;

class CacheReadTask implements Runnable {
    final BaseAdLoader loader;
    final String json;

    CacheReadTask(BaseAdLoader loader, String json) {
        this.loader = loader;
        this.json = json;
    }

    @Override
    public void run() {
        Response response = null;
        try {
            AdBean adBean = com.transsion.json.JsonUtil.fromJson(json, AdBean.class);
            response = AdBeanMapper.toResponse(adBean, loader.request);
        } catch (Throwable t) {
            tanLogger.error(Log.getStackTraceString(t));
        }
        // An unreadable cache posts a null response, which CacheResultTask clears and loads by net.
        new Handler(Looper.getMainLooper()).post(new CacheResultTask(this, response));
    }
}
