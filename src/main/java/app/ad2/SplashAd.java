/*
 * Handles splash ads along two paths. SplashLoader.requestAd posts a one-impression request for a
 * placement and reports the response to a listener. cacheAd stores an ad as JSON in AdxStorage
 * under the placement id, with a "ts_"-prefixed timestamp beside it. loadAd reads that cache back
 * and hands a cached ad to the listener, or reports NO_CACHED_AD. Each failed, error or empty
 * response removes the cache, but only once it is older than a day.
 */
package app.ad2;

import android.text.TextUtils;

import com.transsion.json.JsonUtil;
import com.zero.adx.data.bean.request.AdxImpBean;
import com.zero.adx.data.bean.response.AdBean;
import com.zero.adx.data.bean.response.AdResponseBody;
import com.zero.ta.common.bean.TaNativeInfo;
import ad.listener.AdEventListener;
import ad.listener.ExtendedAdListener;
import ad.model.AdData;
import adapi.AdNative;
import app.ads.sdk.SdkLoggers;
import app.track.AdxStorage;
import callback.HttpCallback;
import config.AdxUrls;
import config.AppConfig;
import error.AdError;
import java.util.ArrayList;
import java.util.List;
import net.jalvovia.HttpPostTask;
import sdk.adx.AdxBaseLoader;
import sdk.adx.AdxRequestBuilder;

public class SplashAd extends AdxBaseLoader implements AdNative {
    public SplashAd(final String placementId) {
        super(placementId, 4);
    }

    // Drops the cached splash ad and its timestamp once the cache has expired.
    private static void invalidateCache(final String placementId) {
        // A missing timestamp reads as 0, so an entry without one counts as expired and is
        // removed.
        if (isExpired(AdxStorage.getStorage().getLong("ts_" + placementId, 0L))) {
            AdxStorage.getStorage().remove(placementId);
            AdxStorage.getStorage().remove("ts_" + placementId);
        }
    }

    // A cached splash ad is kept for one day.
    private static boolean isExpired(final long n) {
        // The comparison is strict, so an ad exactly 86400000 ms old is still kept.
        return System.currentTimeMillis() - n > 86400000L;
    }

    @Override
    public TaNativeInfo getNativeInfo(final AdData adBean) {
        // Returns null for any ad.
        return null;
    }

    @Override
    public boolean loadAd() {
        final AdBean cachedAd = this.loadCachedAd(this.placementId);
        if (cachedAd != null) {
            final ArrayList<AdData> list = new ArrayList<AdData>();
            list.add(cachedAd);
            // A cached ad is handed over in a one-element list through onAdsLoadFailed.
            this.listener.onAdsLoadFailed(list);
        } else if (this.listener != null) {
            this.listener.onError(AdError.NO_CACHED_AD);
        }
        // Returns true whether or not a cached ad was found.
        return true;
    }

    /**
     * Returns null when the entry is missing or empty, or when the JSON cannot be parsed. Parse
     * errors are logged rather than thrown.
     */
    public AdBean loadCachedAd(final String s) {
        final String json = AdxStorage.getStorage().getString(s, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                return JsonUtil.fromJson(json, AdBean.class);
            }
            catch (Throwable t) {
                t.printStackTrace();
                SdkLoggers.adxLogger.error(t.getLocalizedMessage());
                return null;
            }
        }
        return null;
    }

    public static class SplashLoader
    {
        /**
         * Static and shared by all placements, so only one splash request runs at a time. It is
         * non-null while a request is in flight and the callbacks reset it.
         */
        private static HttpPostTask currentRequest;

        /**
         * Returns true when obj is null, which only logs. It returns false only when serialising
         * or storing throws.
         */
        public static boolean cacheAd(final String s, final AdData obj) {
            if (obj != null) {
                try {
                    AdBean adBean = null;
                    if (obj instanceof AdBean) {
                        adBean = (AdBean)obj;
                    }
                    final String json = JsonUtil.toJson(adBean);
                    AdxStorage.getStorage().putString(s, json);
                    // This timestamp is what invalidateCache compares against the one-day limit.
                    AdxStorage.getStorage().putLong("ts_" + s, System.currentTimeMillis());
                    SdkLoggers.adxLogger.debug("splashitem cache success");
                }
                catch (Throwable t) {
                    t.printStackTrace();
                    SdkLoggers.adxLogger.error(t.getLocalizedMessage());
                    return false;
                }
            }
            else {
                SdkLoggers.adxLogger.error("splashItem is null");
            }
            return true;
        }

        public static boolean requestAd(final String placementId, final ExtendedAdListener extendedAdListener) {
            // A call made while a request is in flight is dropped with false, and the caller has
            // to ask again after it finishes.
            if (SplashLoader.currentRequest != null) {
                SdkLoggers.adxLogger.warn("Splash ad is being request,current request will be drop");
                return false;
            }
            SdkLoggers.adxLogger.debug("start load ad...");
            final List<AdxImpBean> imps = new ArrayList<AdxImpBean>();
            final AdxImpBean imp = new AdxImpBean();
            // A single impression with id 1, whose ad type comes from the loader's type map for
            // splash type 4.
            imp.id = 1;
            imp.adt = (Integer)AdxBaseLoader.adTypeMap.get(4);
            imp.pmid = placementId;
            imps.add(imp);
            SplashLoader.currentRequest = new HttpPostTask().setCallback(new HttpCallback(AdResponseBody.class) {
                @Override
                protected void onFailure(final AdError error) {
                    // A failed request clears the cache only when it is over a day old, so a
                    // fresher cached ad stays available to loadAd.
                    invalidateCache(placementId);
                    final AdEventListener listener = extendedAdListener;
                    if (listener != null) {
                        listener.onError(error);
                    }
                    // Cleared so that the next requestAd can start.
                    SplashLoader.currentRequest = null;
                }

                @Override
                protected void onSuccess(final int n, final Object o) {
                    this.handleResponse(n, (AdResponseBody)o);
                }

                protected void handleResponse(final int n, final AdResponseBody adResponseBody) {
                    // A body with code 0 counts as success.
                    if (adResponseBody != null && adResponseBody.code == 0) {
                        SdkLoggers.adxLogger.debug("got data from net, response is :" + adResponseBody.toString());
                        if (adResponseBody.ads != null && adResponseBody.ads.size() > 0) {
                            final List ads = adResponseBody.ads;
                            for (final AdBean adBean : (List<AdBean>)ads) {
                                if (adBean != null) {
                                    // Copies the response rid into each ad, linking the ad to the
                                    // response it came from.
                                    adBean.rid = adResponseBody.rid;
                                }
                            }
                            if (extendedAdListener != null) {
                                extendedAdListener.onAdsLoaded(ads);
                            }
                        }
                        else {
                            invalidateCache(placementId);
                            SdkLoggers.adxLogger.warn("a ds list is empty");
                            if (extendedAdListener != null) {
                                extendedAdListener.onError(AdError.EMPTY_AD_LIST);
                            }
                        }
                    }
                    else {
                        invalidateCache(placementId);
                        SdkLoggers.adxLogger.warn((adResponseBody != null) ? ("error,response code is :" + adResponseBody.code + ",response msg is " + adResponseBody.msg) : "error, response is null");
                        if (extendedAdListener != null) {
                            if (adResponseBody != null) {
                                extendedAdListener.onError(new AdError(adResponseBody.code, adResponseBody.msg));
                            }
                            else {
                                // A null body is reported as error 10001 with a fixed message.
                                extendedAdListener.onError(new AdError(10001, "response is null"));
                            }
                        }
                    }
                    // Reset after every outcome of the response, errors included.
                    SplashLoader.currentRequest = null;
                }
            }).setBodyProvider(new HttpPostTask.BodyProvider() {
                @Override
                public String getBody() {
                    // The body is built when the task asks for it, from the one-impression list.
                    return AdxRequestBuilder.buildRequestBody(imps, false);
                }
            }).setRetryEnabled(AppConfig.isDebug()).setUrl(AdxUrls.getServerUrl() + "/svr/api/v1/reqad").setNoOp(placementId);
            // requestAd returns true once the task has started, without waiting for the response.
            if (SplashLoader.currentRequest != null) {
                SplashLoader.currentRequest.execute();
            }
            return true;
        }
    }
}
