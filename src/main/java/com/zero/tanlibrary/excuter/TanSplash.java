/*
 * Wraps a SplashAd in the BaseSplash lifecycle. getSplash builds the ad once, sets its placement
 * id and flag, and attaches a request whose listener passes SDK events to the base callbacks.
 * Load, skip listener, image URL and destroy all act on that cached instance. setOnSkipListener
 * only attaches when the ad exists, so it must follow getSplash. destroyAd clears the field, so
 * the next getSplash builds a new ad.
 */
package com.zero.tanlibrary.excuter;

import android.content.Context;
import android.view.View;

import com.zero.common.base.BaseSplash;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TrackInfor;
import com.zero.common.interfacz.OnSkipListener;
import com.zero.common.utils.AdLogUtil;

import ad.listener.AdEventListener;
import ad.listener.AdInteractionListener;
import ad.listener.AdRequest;

import error.AdError;

import image.GifLoader;

import ads.SplashAd;

public class TanSplash extends BaseSplash {

    /**
     * Set by createSplashAd and cleared in destroyAd; most methods check it for null first.
     */
    private SplashAd splashAd;

    public TanSplash(Context context, String appKey, String placmentId, TrackInfor trackInfor) {
        super(context, appKey, placmentId, trackInfor);
    }

    /**
     * Returns the cached ad, or builds one if the weak context still resolves. Otherwise it
     * returns null and caches nothing.
     */
    protected SplashAd createSplashAd() {
        if (null == splashAd) {
            if (null != mContext && null != mContext.get()) {
                splashAd = new SplashAd(mContext.get(), mPlacementId);
                splashAd.setPlacementId(mPlacementId);
                splashAd.setFlag(1);
                // onClose reports loaded, onAdClicked a click and onShowEnd a close. The no-argument
                // onError only logs, so no impression is raised for splash.
                splashAd.setAdRequest(new AdRequest.AdRequestBuilder().setListener(new AdEventListener() {
                    @Override
                    public void onError(AdError adError) {
                        // The failure is reported to the base class before it is logged.
                        adFailedToLoad(new TAdErrorCode(adError.getErrorCode(), adError.getErrorMessage()));
                        AdLogUtil.Log().d("TanSplash", "tan Splash onError:" + adError.toString());
                    }



                    @Override
                    public void onError() {
                        AdLogUtil.Log().d("TanSplash", "tan Splash onAdShow");
                    }

                    @Override
                    public void onClose() {
                        adLoaded();
                        AdLogUtil.Log().d("TanSplash", "tan Splash onAdLoaded");
                    }

                    @Override
                    public void onTimeout() {
                        adFailedToLoad(TAdErrorCode.NETWORK_TIMEOUT_ERROR);
                        AdLogUtil.Log().d("TanSplash", "tan Splash onTimeOut");
                    }

                    @Override
                    public void onAdClicked() {
                        AdLogUtil.Log().d("TanSplash", "tan Splash onAdClicked");
                        adClicked();
                    }

                    @Override
                    public void onShowEnd() {
                        AdLogUtil.Log().d("TanSplash", "tan Splash onAdClosed");
                        adClosed();
                    }
                }).build());
            }
        }
        return splashAd;
    }

    @Override
    protected View getSplash() {
        return createSplashAd();
    }

    @Override
    protected void onSplashShow(GifLoader imageLoader) {
        // Requires getSplash to have created the ad first, since splashAd is used here without a
        // null check. The first argument is passed as null.
        splashAd.show(null, imageLoader);
    }

    @Override
    protected void onSplashStartLoad() {
        if (null != splashAd) {
            // Does nothing until getSplash has built the ad; the load is logged either way.
            splashAd.loadAd();
        }
        AdLogUtil.Log().d("TanSplash", "tan Splash load mPlacementId:" + mPlacementId);
    }

    @Override
    public void setOnSkipListener(final OnSkipListener skipListener) {
        if (null != splashAd) {
            // The SDK's onExpose maps to the skip listener's onTimeReach, and onClick maps to
            // onClick. A null skipListener is accepted, and each event is then dropped.
            splashAd.setSkipListener(new AdInteractionListener() {

                @Override
                public void onExpose() {
                    if (null != skipListener) {
                        skipListener.onTimeReach();
                    }
                }

                @Override
                public void onClick() {
                    if (null != skipListener) {
                        skipListener.onClick();
                    }
                }
            });
        }
    }

    @Override
    public String getImageUrl() {
        // Null when no ad has been built or after destroyAd.
        return splashAd == null ? null : splashAd.getImageUrl();
    }

    @Override
    public void destroyAd() {
        // Base cleanup runs first, then the SDK ad is destroyed and dropped so the next getSplash
        // creates a new one.
        super.destroyAd();
        if (null != splashAd) {
            splashAd.destroy();
            splashAd = null;
        }
    }
}
