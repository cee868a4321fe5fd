/*
 * Finishes a cache load on the main thread. With at least one item, it increments the
 * per-placement cache counter, reports third-party cache URLs and drops installed predownload
 * apps. It then stamps each item with the response id, the counter, data source 1 and the cache's
 * last-modified time before setting price and calling onAdItems. A null or empty answer clears the
 * cache record and falls back to a network request.
 */
package ad;

import com.zero.tan.data.remote.bean.AdItem;
import com.zero.tan.data.remote.bean.response.Response;

import error.AdError;

import app.reporting.CacheExpiry;

import ef.ContextInit;

import java.util.List;

import static app.ads.sdk.SdkLoggers.tanLogger;

class CacheResultTask implements Runnable {
    final CacheReadTask readTask;
    final Response response;

    CacheResultTask(CacheReadTask readTask, Response response) {
        this.readTask = readTask;
        this.response = response;
    }

    @Override
    public void run() {
        if (response != null && response.adItems != null && response.adItems.size() > 0) {
            List<AdItem> adItemList = response.adItems;
            tanLogger.debug("cache ad count:" + adItemList.size());
            String cacheNum = ContextInit.getPreferences("ta_sdk_tan").getString("cache_num" + readTask.loader.placementId, "0");
            // The counter is stored as a string and raised by one per cached delivery: a stored 3
            // becomes 4, and a placement with no value reads 0 and stores 1.
            ContextInit.getPreferences("ta_sdk_tan").putString("cache_num" + readTask.loader.placementId, "" + (Integer.parseInt(cacheNum) + 1));
            readTask.loader.cacheThirdUrls(adItemList);
            readTask.loader.filterInstalledApps(adItemList);
            // Reaching this with an empty list means filterInstalledApps removed every item.
            if (readTask.loader.listener != null && adItemList.size() <= 0) {
                readTask.loader.listener.onError(AdError.NOT_PASS_FILTER);
                tanLogger.warn("Ad not pass the filter.");
                return;
            }
            for (AdItem item : adItemList) {
                item.rid = response.response_id;
                item.cacheNum = ContextInit.getPreferences("ta_sdk_tan").getString("cache_num" + readTask.loader.placementId, "0");
                item.dataSource = 1;
                item.rts = CacheExpiry.getLastModified(readTask.loader.placementId);
            }


            // The first item's price is cast to long, so a fractional value is truncated toward
            // zero.
            readTask.loader.price = (long) adItemList.get(0).price;
            readTask.loader.onAdItems(adItemList);
        } else {
            tanLogger.warn("cache ad is empty ,start load by net");
            readTask.loader.clearCache(readTask.json);
            readTask.loader.requestFromNet();
        }

    }
}
