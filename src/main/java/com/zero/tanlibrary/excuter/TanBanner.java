/*
 * Wraps a BannerAd from the ads package in the BaseBanner lifecycle. The base class gets the view
 * through getBanner, which builds the ad once and connects its event and intercept listeners to
 * the base callbacks. Load, show, validity and destroy calls all go to that one cached instance
 * and do nothing while it is null. getBanner must therefore run before onBannerLoad or
 * onBannerShow can take effect. Destroy clears the field, so the next getBanner builds a fresh ad.
 */
package com.zero.tanlibrary.excuter;

import android.content.Context;
import android.view.View;

import com.zero.common.base.BaseBanner;
import com.zero.common.bean.InterceptAdapter;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TrackInfor;
import com.zero.common.utils.AdLogUtil;
import com.zero.ta.common.bean.InterceptInfo;

import ad.listener.AdEventListener;
import ad.listener.AdRequest;
import ad.listener.InterceptListener;

import error.AdError;

import image.GifLoader;

import ads.BannerAd;

public class TanBanner extends BaseBanner {
    /**
     * Created only by createBannerAd and reset to null in onBannerDestroy; every forwarding method
     * checks it before use.
     */
    private BannerAd bannerAd;

    public TanBanner(Context context, String appKey, String placmentId, int bannerSize) {
        this(context, appKey, placmentId, bannerSize, null);
    }

    /**
     * bannerSize is only logged here; it is neither stored nor passed to the ad.
     */
    public TanBanner(Context context, String appKey, String placmentId, int bannerSize, TrackInfor trackInfor) {
        super(context, appKey, placmentId, trackInfor);
        AdLogUtil.Log().d("TanBanner", "placemen id:=" + placmentId + ",bannerSize:=" + bannerSize);
    }


    /**
     * Returns the cached ad, or builds one when none exists and the weak context still resolves.
     * If the context is gone it returns null and caches nothing, so a later call can try again.
     */
    protected BannerAd createBannerAd() {
        if (null == bannerAd) {
            if (null != mContext && null != mContext.get()) {
                bannerAd = new BannerAd(mContext.get(), mPlacementId);
                // SDK callbacks map to base events by position, not by name: onClose reports
                // loaded, onAdClicked reports a click and onShowEnd reports a close.
                AdRequest adRequest = new AdRequest.AdRequestBuilder().setListener(new AdEventListener() {

                    @Override
                    public void onError(AdError adError) {
                        AdLogUtil.Log().d("TanBanner", "banner is Load error:" + adError.getErrorCode() + " msg:" + adError.getErrorMessage());
                        // The SDK error code and message are passed unchanged into the base error
                        // type.
                        adFailedToLoad(new TAdErrorCode(adError.getErrorCode(), adError.getErrorMessage()));
                    }

                    @Override
                    public void onClose() {
                        AdLogUtil.Log().d("TanBanner", "banner is Loaded");
                        adLoaded();
                    }

                    @Override
                    public void onAdClicked() {
                        adClicked();
                    }

                    @Override
                    public void onShowEnd() {
                        adClosed();
                    }

                    @Override
                    public void onTimeout() {
                        adFailedToLoad(TAdErrorCode.NETWORK_TIMEOUT_ERROR);
                    }
                }).setInterceptListener(new InterceptListener() {
                    @Override
                    public void onIntercept(InterceptInfo interceptInfo) {
                        // Null intercept info is ignored. Otherwise the package name, version, MD5
                        // and download URL are copied into an adapter for the base click-intercept
                        // handling.
                        if (null != interceptInfo) {
                            adClickIntercept(new InterceptAdapter(interceptInfo.getPkgName(),
                                    interceptInfo.getPkgVer(), interceptInfo.getPkgMd5(),
                                    interceptInfo.getDownloadUrl()));
                        }
                    }
                }).setShowByApk(true)
                        .build();
                bannerAd.setAdRequest(adRequest);
            }
        }
        return bannerAd;
    }

    @Override
    protected View getBanner() {
        return createBannerAd();
    }

    @Override
    protected void onBannerDestroy() {
        if (null != bannerAd) {
            bannerAd.destroy();
        }
        // Cleared even when the ad was already null, so the next getBanner always creates a new
        // instance.
        bannerAd = null;
        AdLogUtil.Log().d("TanBanner", "tan banner destroy");
    }

    @Override
    public long getValidTimeLimit() {
        // Zero when no ad exists, so a banner that was never built or was destroyed has no
        // remaining validity.
        return bannerAd != null ? bannerAd.getResidualExpirationTime(): 0;
    }

    @Override
    protected void onBannerLoad() {
        if (null != bannerAd) {
            // Does nothing until getBanner has created the ad, though the load is still logged.
            bannerAd.loadAd();
        }
        AdLogUtil.Log().d("TanBanner", "tan banner load mPlacementId:" + mPlacementId);
    }

    @Override
    protected void onBannerShow(GifLoader imageLoader) {
        if (null != bannerAd) {
            bannerAd.show(imageLoader);
        }
    }
}
