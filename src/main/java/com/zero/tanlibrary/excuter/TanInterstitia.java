/*
 * Wraps an InterstitialAd in the BaseInterstitial lifecycle. initInterstitial builds the ad with a
 * request whose listener passes SDK events to the base callbacks and whose intercept listener
 * passes on click intercepts. Load, show, validity and destroy then act on that single instance
 * and do nothing while it is null. The request turns on auto-show as well as showing by APK.
 */
package com.zero.tanlibrary.excuter;

import android.content.Context;

import com.zero.common.base.BaseInterstitial;
import com.zero.common.bean.InterceptAdapter;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TrackInfor;
import com.zero.common.utils.AdLogUtil;
import com.zero.ta.common.bean.InterceptInfo;

import ad.listener.AdEventListener;
import ad.listener.AdRequest;
import ad.listener.InterceptListener;

import error.AdError;

import ads.InterstitialAd;

public class TanInterstitia extends BaseInterstitial {

    /**
     * Assigned only in initInterstitial; destroyAd releases it and sets it back to null.
     */
    private InterstitialAd interstitialAd;

    public TanInterstitia(Context context, String appKey, String placmentId)
    {
        this(context, appKey, placmentId, null);
    }

    public TanInterstitia(Context context, String appKey, String placmentId, TrackInfor trackInfor) {
        super(context, appKey, placmentId, trackInfor);
        AdLogUtil.Log().d("TanInterstitia", "placemen id:=" + mPlacementId);
    }

    @Override
    public boolean isLoaded() {
        // False before initInterstitial has created the ad, and again after destroyAd.
        return (null != interstitialAd && interstitialAd.isLoaded());
    }

    @Override
    protected void onInterstitialShow() {
        if (null != interstitialAd) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onInterstitialStartLoad() {
        // Skips the request when an ad is already loaded, so a repeated start-load call keeps the
        // current ad instead of fetching another one.
        if ( null != interstitialAd && !interstitialAd.isLoaded()){
            interstitialAd.loadAd();
        }
        AdLogUtil.Log().d("TanInterstitia", "tan mInterstitialAd load mPlacementId:" + mPlacementId);
    }

    @Override
    protected void initInterstitial() {
        // Without a live context no ad is created. The field keeps its previous value, so later
        // load and show calls do nothing if it was null.
        if (null == mContext || null == mContext.get()) {
            return;
        }
        interstitialAd = new InterstitialAd(mContext.get(), mPlacementId);
        // Base events follow this mapping, not the callback names: onClose reports loaded, onAdClicked
        // a click and onShowEnd a close.
        AdRequest adRequest = new AdRequest.AdRequestBuilder().setListener(new AdEventListener() {
            @Override
            public void onError(AdError adError) {
                AdLogUtil.Log().e("TanInterstitia","tan interstitial is error, error code is " +
                        adError.getErrorCode() + ", error msg is " + adError.getErrorMessage());
                adFailedToLoad(new TAdErrorCode(adError.getErrorCode(), adError.getErrorMessage()));
            }

            @Override
            public void onClose() {
                AdLogUtil.Log().d("TanInterstitia", "interstitial is Loaded");
                adLoaded();
            }

            @Override
            public void onShowEnd() {
                AdLogUtil.Log().d("TanInterstitia", "interstitial is closed");
                adClosed();
            }

            @Override
            public void onAdClicked() {
                AdLogUtil.Log().d("TanInterstitia", "interstitial is click");
                adClicked();
            }

            @Override
            public void onTimeout() {
                adFailedToLoad(TAdErrorCode.NETWORK_TIMEOUT_ERROR);
            }
        }).setInterceptListener(new InterceptListener() {
            @Override
            public void onIntercept(InterceptInfo interceptInfo) {
                // A null intercept is dropped; otherwise its package details and download URL go
                // to the base intercept handler.
                if (null != interceptInfo) {
                    adClickIntercept(new InterceptAdapter(interceptInfo.getPkgName(),
                            interceptInfo.getPkgVer(), interceptInfo.getPkgMd5(),
                            interceptInfo.getDownloadUrl()));
                }
            }
        }).setShowByApk(true)
                .setAutoShow(true)
                .build();
        interstitialAd.setAdRequest(adRequest);
    }

    @Override
    public long getValidTimeLimit() {
        // Zero when no ad exists, which reports no remaining validity.
        return null != interstitialAd ? interstitialAd.getRemainingValidTime() : 0;
    }

    @Override
    public void destroyAd() {
        // The base cleanup runs first, then the SDK ad is destroyed and dropped. The null check
        // makes a second destroyAd call do nothing beyond the base cleanup.
        super.destroyAd();
        if (null != interstitialAd) {
           interstitialAd.destroy();
           interstitialAd = null;
           AdLogUtil.Log().d("TanInterstitia", "tan interstitial destroy");
        }
    }
}
