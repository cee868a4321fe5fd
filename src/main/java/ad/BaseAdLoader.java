/*
 * Implements the common load path for one placement. loadAd checks a stored disable flag, then
 * either parses cached JSON through CacheReadTask or posts an HTTP request whose answer passes
 * through NetRequestCallback, NetParseTask and NetResultTask. Those helpers read and write this
 * loader's package fields (request, adServerRequest, listener, price) directly, so they share its
 * state across the worker and main threads. A network answer with a positive offline period is
 * written back through saveToCache, and a later loadAd may serve it. Click and impression helpers
 * forward an AdItem's tracker URLs to TrackReporter.
 */
package ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zero.tan.data.remote.bean.AdItem;
import com.zero.tan.data.remote.bean.request.Request;
import com.zero.tan.data.remote.bean.response.ClickUrlBean;

import api.AdLoader;

import builder.AdRequestBuilder;

import config.EnvConfig;
import config.SdkState;

import app.context.AppContextHolder;

import error.AdError;

import ad.report2.EventProperties;

import app.executor.SecondaryExecutor;

import ads.util2.AdLandingHelper;

import net.jalvovia.CertSocketFactories;
import net.jalvovia.HttpPostTask;

import ad.listener.ExtendedAdListener;
import ad.listener.InterceptListener;

import ad.model.AdData;

import ad.report.AdEventReporter;

import app.reporting.CacheExpiry;
import app.reporting.CacheNumReporter;
import app.reporting.MediaConfigManager;
import app.reporting.TrackReporter;

import app.ads.sdk.DiskCacheManager;
import app.ads.sdk.PackageUtils;

import qh.ThreadManager;

import ef.ContextInit;
import device.DeviceTypeUtils;
import ef.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static app.ads.sdk.SdkLoggers.adxLogger;
import static app.ads.sdk.SdkLoggers.tanLogger;

/**
 * Shared load pipeline. loadAd serves from the disk cache or the network. Results reach onAdItems
 * on the main thread, and failures reach the listener through onError.
 */
public abstract class BaseAdLoader implements AdLoader {

    /**
     * Keys the disk cache entry, the expiry records and the request URL; setPlacementId changes it
     * without touching records stored under the old id.
     */
    protected String placementId;
    /**
     * Looked up in codeMap when the request body is built, and passed to the landing helpers on
     * click.
     */
    protected int adType;
    /**
     * Starts at 1 and is sent in every request body.
     */
    protected int pageNum;
    /**
     * Maps adType to the code sent in the request: 1, 2, 5 and 6 map to themselves while 3 and 4
     * swap, so adType 3 sends 4. A type outside 1 to 6 has no entry and the lookup returns null.
     */
    protected static Map<Integer, Integer> codeMap = new HashMap<>();
    /**
     * Handed to AdLandingHelper when a valid item is clicked.
     */
    private InterceptListener adConfig = null;
    protected ExtendedAdListener listener = null;
    /**
     * Non-null while a network request belongs to this loader; NetRequestCallback checks it before
     * parsing an answer.
     */
    HttpPostTask adServerRequest;
    /**
     * Assigned by the body provider when a request is built, and read by the parse tasks when
     * mapping an answer to a Response.
     */
    Request request;

    static {
        codeMap.put(1, 1);
        codeMap.put(2, 2);
        codeMap.put(3, 4);
        codeMap.put(4, 3);
        codeMap.put(5, 5);
        codeMap.put(6, 6);
    }

    public BaseAdLoader(String placementId, int adType) {
        this.placementId = placementId;
        this.adType = adType;
        pageNum = 1;
    }

    /** The price of the first ad of the last answer, 0 before any. */
    protected long price;

    /** Hands the items left after removeInvalidItems to the listener. */
    protected void onAdItems(List<AdItem> items) {
        // Cached and network results both pass through here, so both get the same
        // sensitive-content filter. If every item is removed, the listener still receives an empty
        // list rather than an error.
        removeInvalidItems(items);
        if (listener != null) {
            listener.onAdsLoaded(new ArrayList<AdData>(items));
        }
    }

    @Override
    public boolean isAdmAd(AdData ad) {
        return ad != null && !TextUtils.isEmpty(ad.adm());
    }

    @Override
    public boolean isH5Ad(AdData ad) {
        return ad != null && !TextUtils.isEmpty(ad.h5());
    }

    @Override
    public long getPrice() {
        return price;
    }


    /**
     * An item counts as valid when it has a deeplink or a landing URL; handleClick uses this to
     * choose between the item's own targets and the deepLink argument.
     */
    private boolean isValidItem(AdItem item) {
        if (item == null) {
            return false;
        }
        if (!TextUtils.isEmpty(item.deeplink) || !TextUtils.isEmpty(item.landing_url)) {
            return true;
        }
        return false;
    }


    /**
     * Removes items whose title or data MediaConfigManager flags as sensitive; null entries are
     * left in place. Matches are collected first and removed after the loop, because removing
     * inside a for-each would throw ConcurrentModificationException.
     */
    protected static void removeInvalidItems(List<AdItem> items) {
        if (items != null && items.size() > 0) {
            List<AdItem> removedItems = new ArrayList<>();
            for (AdItem item : items) {
                if (item != null) {
                    if (MediaConfigManager.hasSensitiveContent(item.title, item.data)) {
                        removedItems.add(item);
                    }
                }
            }
            if (removedItems.size() > 0) {
                items.removeAll(removedItems);
            }
            removedItems.clear();
        }
    }


    @Override
    public void reportImpression(AdData ad, EventProperties event) {
        AdItem item = null;
        // Only AdItem instances carry tracker lists, so any other AdData type, or an item with no
        // imptrackers, reports nothing.
        if (ad != null && ad instanceof AdItem) {
            item = (AdItem) ad;
        }
        if (item != null && item.imptrackers != null) {
            TrackReporter.reportImpression("", item.imptrackers, item.cacheNum, event);
        }
    }

    @Override
    public void reportClick(AdData ad, int trigger, int container, EventProperties event) {
        AdItem item = null;
        if (ad != null && ad instanceof AdItem) {
            item = (AdItem) ad;
        }
        // Same rule as impressions: a non-AdItem ad or an item without click URLs sends no click
        // report.
        List<ClickUrlBean> urlBeanList = item != null ? item.clkUrlsList : null;
        if (urlBeanList != null) {
            TrackReporter.reportClick("", urlBeanList, item.cacheNum, trigger, container, event);
        }
    }

    @Override
    public void destroy() {
        // Detaching the request first stops an in-flight answer from being parsed. Nulling
        // listener makes the later tasks skip their callbacks.
        cancelRequest();
        listener = null;
        tanLogger.debug("call destroy");
    }

    @Override
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public boolean handleClick(Context context, String deepLink, AdData ad) {
        // Tries in order. For an item lacking both deeplink and landing URL, it opens the deepLink
        // argument as a landing page. For a valid item, it opens the ad's deepLink through an
        // intent, passing the landing page along; failing that, it opens the landing page. It
        // returns false when nothing is started, for example a null ad, or an invalid item with an
        // empty deepLink argument.
        boolean isStart = false;
        if (ad != null) {
            AdItem item = null;
            if (ad instanceof AdItem) {
                item = (AdItem) ad;
            }
            if (!isValidItem(item)) {
                tanLogger.warn("dont have self landing,try use web view url");
                if (!TextUtils.isEmpty(deepLink)) {
                    tanLogger.warn("webview url is not empty,start with :" + deepLink);
                    isStart = AdLandingHelper.openLanding(context, placementId, deepLink, null, 0, item, adType);
                    return isStart;
                }
            } else {
                if (!TextUtils.isEmpty(ad.deepLink())) {
                    tanLogger.debug("start with deeplink:" + ad.deepLink());
                    isStart = AdLandingHelper.openWithIntent(context, placementId, ad.deepLink(), ad.landingPage(), 0, adConfig, item.webview, item, adType);
                    return isStart;
                } else if (!TextUtils.isEmpty(ad.landingPage())) {
                    tanLogger.debug("start with landing url:" + ad.landingPage());
                    isStart = AdLandingHelper.openLanding(context, placementId, ad.landingPage(), adConfig, item.webview, item, adType);
                    return isStart;
                }
            }
        }
        return isStart;
    }

    @Override
    public void setListener(ExtendedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean loadAd() {
        MediaConfigManager.requestMediaConfig();
        // getFlagResult gives AD_DISABLED only when the stored flag is 2. In that case the
        // listener, if set, gets the error, and loadAd returns false with or without a listener.
        AdError error = getFlagResult();
        if (error != null) {
            if (listener != null) {
                tanLogger.debug("MediaConfig not pass");
                listener.onError(getFlagResult());
                return false;
            }
        } else {

            // Any earlier request is detached first, so only the newest load can deliver results.
            cancelRequest();
            long lastRequestTime = CacheExpiry.getLastModified(placementId);
            // A positive last-modified time means a cache record exists. If it has expired or the
            // stored JSON is empty, the record is cleared and the network is used; otherwise the
            // cached JSON is parsed. Every non-disabled path returns true before any result
            // arrives.
            if (lastRequestTime > 0) {
                String json = DiskCacheManager.getInstance().getCachedContent(HashUtils.hash(placementId));
                if (CacheExpiry.isExpired(placementId) || TextUtils.isEmpty(json)) {
                    tanLogger.warn("cache ad is empty ,start load by net");
                    clearCache(json);
                    requestFromNet();
                } else {
                    tanLogger.debug("use cache data");
                    loadFromCache(json);
                }
            } else {
                tanLogger.debug("load by net");
                requestFromNet();
            }

            return true;
        }
        return false;
    }


    /**
     * Stores the raw answer under the hashed placement id, then records the last-modified time and
     * the given duration. NetResultTask passes the answer's offline value as duration.
     */
    public void saveToCache(int duration, String json) {
        tanLogger.debug("add ad to cache，placementId："+placementId);
        DiskCacheManager.getInstance().putContent(HashUtils.hash(placementId), json);
        CacheExpiry.updateLastModified(placementId);
        CacheExpiry.setExpires(placementId, duration);

    }

    protected void loadFromCache(String json) {
        // CacheReadTask parses on the secondary executor and posts the outcome back to the main
        // thread.
        SecondaryExecutor.getInstance().execute(new CacheReadTask(this, json));
    }

    /**
     * The disk entry is deleted only when json is non-empty, but both expiry preference keys for
     * the hashed id are removed in either case.
     */
    public void clearCache(String json) {
        if (!TextUtils.isEmpty(json)) {
            DiskCacheManager.getInstance().removeContent(HashUtils.hash(placementId));
        }
        ContextInit.getPreferences("ta_sdk_tan").remove("expires_" + HashUtils.hash(placementId));
        ContextInit.getPreferences("ta_sdk_tan").remove("lastModified_" + HashUtils.hash(placementId));
    }

    /**
     * The body is produced lazily by the provider, which also stores the built Request in the
     * request field for the parse step. If building or serialising throws, the error is logged and
     * the body is an empty string.
     */
    protected void requestFromNet() {
        adServerRequest = new HttpPostTask();
        adServerRequest.setCallback(new NetRequestCallback(this))
                .setUrl(buildRequestUrl())
                .setRetryEnabled(SdkState.isRetryEnabled())
                .setSocketFactory(CertSocketFactories.createSocketFactory(ThreadManager.getContext()))
                .setBodyProvider(new HttpPostTask.BodyProvider() {
                    @Override
                    public String getBody() {
                        AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
                        try {
                            request = adRequestBuilder.build(placementId, codeMap.get(adType), pageNum);
                            String body = com.transsion.json.JsonUtil.toJson(request);
                            return body;
                        } catch (Throwable t) {
                            adxLogger.error(Log.getStackTraceString(t));
                        }
                        return "";
                    }
                })
                .setNoOp(placementId);

        adServerRequest.execute();
    }

    public String buildRequestUrl() {
        // For placement id abc, the URL is the server URL followed by ?sid=abc, with the id
        // appended as is.
        return EnvConfig.getServerUrl() + "?sid=" + placementId;
    }

    public void cacheThirdUrls(List<AdItem> adItemList) {

        // Called only for cached results, right after the cache counter is incremented.
        for (AdItem adBean : adItemList) {
            if (adBean != null && !TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(adBean.third_cache_url)) {
                if (DeviceTypeUtils.isSupported()) {
                    CacheNumReporter.sendReport(adBean.third_cache_url, placementId);
                }
            }
        }
    }

    // Drops predownload items whose app is already installed at the required version, reporting their pu_url.
    protected void filterInstalledApps(List<AdItem> adItemList) {
        // Filtering happens only while the listener's loading flag is set; otherwise the list is
        // left untouched.
        if (this.listener != null && this.listener.loading) {
            Iterator<AdItem> iterator = adItemList.iterator();

            // The nested do-while loops skip any item lacking landing_url, pkgname or pkgver, or
            // whose landing URL is not a predownload link, and return once the iterator runs out.
            while (true) {
                AdItem item;
                do {
                    do {
                        do {
                            do {
                                if (!iterator.hasNext()) {
                                    return;
                                }

                                item = iterator.next();
                            } while (TextUtils.isEmpty(item.landing_url));
                        } while (TextUtils.isEmpty(item.pkgname));
                    } while (TextUtils.isEmpty(item.pkgver));
                } while (!AdLandingHelper.isPredownload(item.landing_url));

                try {
                    Context context = AppContextHolder.getContext();
                    // A pkgver that is not an integer makes parseInt throw; the catch logs it and
                    // that item stays in the list.
                    if (PackageUtils.isInstalledWithMinVersion(context, item.pkgname, Integer.parseInt(item.pkgver))) {
                        if (!TextUtils.isEmpty(item.pu_url)) {
                            // The pu_url report is sent as an impression event with render set to
                            // -1, tagged with the item's data source and timestamp.
                            EventProperties event = AdEventReporter.buildRequest(this.placementId, item.rid(), 1, "4.3.0261", "imp");
                            event.putInt("render", -1);
                            event.putInt("data_source", item.dataSource());
                            event.putLong("rts", item.rts());
                            TrackReporter.reportImpression(item.pu_url, null, "", event);
                        }

                        // Removing through the iterator keeps the surrounding loop valid.
                        iterator.remove();
                    }
                } catch (Throwable t) {
                    tanLogger.error(t.getLocalizedMessage());
                }
            }
        }
    }

    protected void cancelRequest() {
        if (adServerRequest != null) {
            // Clearing the callback detaches this loader from an answer still in flight. Nulling
            // the field makes NetRequestCallback drop an answer that arrives while no new request
            // is running.
            adServerRequest.clearCallback();
            adServerRequest = null;
        }
        tanLogger.debug("reset");
    }


    protected AdError getFlagResult() {
        String key = "ad_flag";
        // The flag defaults to 1, so loading is enabled when nothing is stored; any value other
        // than 2 counts as enabled.
        long flag = ContextInit.getPreferences("ta_sdk_tan").getInt(key, 1);

        if (flag == 2L) {
            return AdError.AD_DISABLED;
        } else {
            return null;
        }
    }

}
