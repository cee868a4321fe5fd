/*
 * Base for ADX ad loaders. loadAd posts one impression slot per loadCount to the server's reqad
 * endpoint and hands checked AdBean lists to the listener, while the impression and click hooks
 * fire the ad's tracking urls or fall back to a generic event. State is shared across calls: ads
 * holds the latest response list, request holds the task in flight, and listener can be cleared by
 * destroy while a request is pending, which is why every callback checks it for null. A new loadAd
 * detaches the earlier task's callback first, so only the newest request can deliver results.
 */
package sdk.adx;

import android.content.Context;
import android.text.TextUtils;

import com.zero.adx.data.bean.request.AdxImpBean;
import com.zero.adx.data.bean.response.AdBean;
import com.zero.adx.data.bean.response.AdResponseBody;

import adapi.AdLoader2;

import app.ads.sdk.SdkLoggers;

import config.AppConfig;
import config.AdxUrls;

import error.AdError;

import ad.report2.EventProperties;

import net.jalvovia.HttpPostTask;

import ad.listener.ExtendedAdListener;

import ad.model.AdData;

import callback.HttpCallback;

import ad.report.AdEventReporter;

import app.track.TrackReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for ADX ad loaders.
 */
public abstract class AdxBaseLoader implements AdLoader2 {
    protected String placementId;
    private int adType;
    /**
     * Set to the response list as soon as a non-empty list arrives, before the pmid, adt and
     * null-item checks run.
     */
    protected List<AdBean> ads = null;
    private HttpPostTask request;

    protected ExtendedAdListener listener = null;

    /**
     * Number of impression slots per request. The constructor sets it to 1, and it is protected,
     * so subclasses can change it.
     */
    protected int loadCount;

    /**
     * Maps the loader's ad type to the adt value that is sent and expected back: 1 to 3 map to
     * themselves and 4 maps to 5. A type absent from the map makes loadAd throw when the null
     * Integer is unboxed.
     */
    protected static Map<Integer, Integer> adTypeMap = new HashMap<>();

    static {
        adTypeMap.put(1, 1);
        adTypeMap.put(2, 2);
        adTypeMap.put(3, 3);
        adTypeMap.put(4, 5);
    }

    public AdxBaseLoader(String pmid, int adt) {
        placementId = pmid;
        adType = adt;
        loadCount = 1;
    }

    /**
     * Calls clearCallback on the previous task and drops the reference. Both destroy and loadAd
     * call this before they release or replace the request.
     */
    private void cancelPendingRequest() {
        if (request != null) {
            SdkLoggers.adxLogger.debug("Called AdxBannerView more than once. Auto reset request.");
            request.clearCallback();
            request = null;
        }
    }

    /**
     * An ad with at least one click tracking url goes through TrackReporter with this placement
     * and type. A null ad, or one without those urls, sends only the generic click event. The cast
     * throws for AdData that is not an AdBean.
     */
    @Override
    public void onAdClicked(AdData ad, int deepTp, int mvType, EventProperties props) {
        final AdBean adItemNative = (AdBean) ad;


        if (adItemNative != null && adItemNative.clickTrackUrl() != null && adItemNative.clickTrackUrl().size() > 0) {
            TrackReporter.reportTracks(placementId, adType, adItemNative, props, "click");

        } else {
            AdEventReporter.report(2, "click", props);
        }
    }

    @Override
    public void destroy() {
        cancelPendingRequest();
        listener = null;
        SdkLoggers.adxLogger.debug("adx ad destroy");
    }

    @Override
    public long getRequestInterval() {
        return 1;
    }

    @Override
    public boolean loadAd() {
        SdkLoggers.adxLogger.debug("start load ad...");

        ArrayList<AdxImpBean> impList = new ArrayList();

        // For example, adType 4 with loadCount 2 builds imps with ids 1 and 2, each carrying adt 5
        // and the placement id.
        int adt_context = adTypeMap.get(adType);
        for (int i = 0; i < loadCount; i++) {
            AdxImpBean imp = new AdxImpBean();
            imp.id = i + 1;
            imp.adt = adt_context;
            imp.pmid = placementId;

            impList.add(imp);
        }


        cancelPendingRequest();

        request = new HttpPostTask()
                .setCallback(new HttpCallback(AdResponseBody.class) {
                    @Override
                    protected void onFailure(AdError err) {
                        if (listener != null) {
                            // Every failure path reports through onError with an AdError.
                            listener.onError(err);
                        }
                    }

                    @Override
                    protected void onSuccess(int retCode, Object ret) {
                        AdResponseBody response = (AdResponseBody) ret;
                        // Only code 0 counts as success. A null body or any other code goes to
                        // onError, with the server's code and msg, or with 10001 when the body is
                        // null.
                        if (response != null && response.code == 0) {
                            SdkLoggers.adxLogger.debug("got data from net, response is :" + response.toString());

                            if (response.ads != null && response.ads.size() > 0) {
                                ads = response.ads;

                                // Only the first ad is compared with the request. Its pmid must
                                // equal placementId and its adt must equal the mapped value;
                                // otherwise PMID_MISMATCH or ADT_MISMATCH is sent and loading
                                // stops.
                                if (ads.get(0) != null) {
                                    if (!TextUtils.equals(ads.get(0).pmid, placementId)) {
                                        SdkLoggers.adxLogger.debug("response pmid is diffrent with request's");
                                        if (listener != null) {
                                            listener.onError(AdError.PMID_MISMATCH);
                                        }

                                        return;
                                    }

                                    if (adt_context != ads.get(0).adt) {
                                        SdkLoggers.adxLogger.debug("response adt is diffrent with request's");

                                        if (listener != null) {
                                            listener.onError(AdError.ADT_MISMATCH);
                                        }

                                        return;
                                    }
                                }


                                // A null entry anywhere aborts the whole batch with EMPTY_ADS.
                                // Otherwise each ad gets the response rid and the current time as
                                // ts before delivery.
                                for (AdBean item : ads) {
                                    if (item == null) {
                                        SdkLoggers.adxLogger.error("a ds list is empty");
                                        if (listener != null) {
                                            listener.onError(AdError.EMPTY_ADS);
                                        }

                                        return;
                                    }

                                    item.rid = response.rid;
                                    item.ts = System.currentTimeMillis();
                                }


                                if (listener != null) {
                                    listener.onAdsLoaded((ArrayList) ads);
                                }
                            } else {
                                SdkLoggers.adxLogger.error("a ds list is empty");
                                if (listener != null) {
                                    listener.onError(AdError.EMPTY_ADS);
                                }
                            }
                        } else {
                            if (response != null) {
                                SdkLoggers.adxLogger.error("error,response code is :" + response.code + ",response msg is " + response.msg);
                            } else {
                                SdkLoggers.adxLogger.error("error, response is null");
                            }


                            if (listener != null) {
                                if (response != null)
                                    listener.onError(new AdError(response.code, response.msg));
                                else
                                    listener.onError(new AdError(10001, "response is null"));
                            }
                        }
                    }
                })
                .setBodyProvider(new HttpPostTask.BodyProvider() {
                    @Override
                    public String getBody() {
                        ExtendedAdListener current = listener;
                        // The listener is read when the body is produced, not when loadAd runs.
                        // Video is requested only for adType 3 with a listener whose enabled flag
                        // is set.
                        return AdxRequestBuilder.buildRequestBody(impList, adType == 3 && current != null && current.enabled);
                    }
                })
                .setRetryEnabled(AppConfig.isDebug())
                .setUrl(AdxUrls.getServerUrl() + "/svr/api/v1/reqad")
                .setNoOp(placementId);

        if (request != null) {
            request.execute();
        }

        return true;
    }

    @Override
    public boolean openLanding(Context context, String landUrl, AdData ad) {
        // Opening uses this loader's adType, so a type 4 loader opens http pages in the in-app
        // activity.
        if (ad != null)
            return AdxAdOpener.openAd(context, ad, adType, landUrl);

        return false;
    }

    @Override
    public void setListener(ExtendedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPlacementId(String pmid) {
        placementId = pmid;
    }

    @Override
    public void onAdImpression(AdData ad, EventProperties props) {
        final AdBean adItemNative = (AdBean) ad;

        // Follows the same rule as onAdClicked, using the impression tracking urls and the imp
        // event.
        if (adItemNative != null && adItemNative.impTrackUrl() != null && adItemNative.impTrackUrl().size() > 0) {
            TrackReporter.reportTracks(placementId, adType, adItemNative, props, "imp");
        } else {
            AdEventReporter.report(2, "imp", props);
        }
    }


}
