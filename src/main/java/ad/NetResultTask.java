/*
 * Finishes a network load on the main thread. A non-empty answer is filtered for installed
 * predownload apps and rejected with NOT_PASS_FILTER if that empties it while loading. It is also
 * rejected with NOT_SELF_AD unless the first item's adSource is 1. An accepted answer is cached
 * when ext.offline is positive; each item then gets the response id and data source 2, the first
 * item's price becomes the loader's price, and onAdItems delivers the items. An answer with no
 * items becomes an AdError built from nbr and customdata.
 */
package ad;

import android.text.TextUtils;

import com.zero.tan.data.remote.bean.AdItem;
import com.zero.tan.data.remote.bean.response.Ext;
import com.zero.tan.data.remote.bean.response.Response;

import error.AdError;

import java.util.List;

import static app.ads.sdk.SdkLoggers.tanLogger;

class NetResultTask implements Runnable {
    final NetParseTask parseTask;
    final Response response;
    final String json;

    NetResultTask(NetParseTask parseTask, Response response, String json) {
        this.parseTask = parseTask;
        this.response = response;
        this.json = json;
    }

    @Override
    public void run() {
        tanLogger.debug("ad response = " + response.toString());
        if (response.adItems != null && response.adItems.size() > 0) {
            List<AdItem> items = response.adItems;
            parseTask.callback.loader.filterInstalledApps(items);
            // filterInstalledApps removes items only while loading is set, so this emptiness check
            // is tied to the same flag.
            if (parseTask.callback.loader.listener != null && parseTask.callback.loader.listener.loading) {
                if (items.size() <= 0) {
                    parseTask.callback.loader.listener.onError(AdError.NOT_PASS_FILTER);
                    tanLogger.warn("Ad not pass the filter.");
                    return;
                }
            }
            if (items.get(0).adSource != 1) {
                if (parseTask.callback.loader.listener != null) {
                    parseTask.callback.loader.listener.onError(AdError.NOT_SELF_AD);
                }
                tanLogger.warn("not self ad");
                return;
            }
            Ext ext = parseTask.bean.ext;
            // The offline value serves as the cache duration given to saveToCache; zero or a
            // negative value means the answer is not stored.
            if (ext != null && ext.offline > 0 && !TextUtils.isEmpty(json)) {
                parseTask.callback.loader.saveToCache(parseTask.bean.ext.offline, json);
            }
            for (AdItem item : items) {
                // Unlike cached items, network items are not stamped with cacheNum or rts here.
                item.rid = response.response_id;
                item.dataSource = 2;
            }
            parseTask.callback.loader.price = (long) items.get(0).price;
            parseTask.callback.loader.onAdItems(items);
        } else {
            tanLogger.error("Ad response success,but response.adItems is empty");
            if (parseTask.callback.loader.listener != null) {
                AdError error = new AdError(response.nbr, response.customdata);
                parseTask.callback.loader.listener.onError(error);
            }
        }
    }
}
