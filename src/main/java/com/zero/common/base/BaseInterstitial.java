/*
 * Base for interstitials, ad type 2. loadAd always runs initInterstitial before
 * onInterstitialStartLoad, and show runs onInterstitialShow only when isLoaded reports an ad.
 */
package com.zero.common.base;

import android.content.Context;

import com.zero.common.bean.TrackInfor;

/**
 * A network's interstitial: the adapter sets it up, loads it and shows it once loaded.
 */
public abstract class BaseInterstitial extends BaseAd {

    public BaseInterstitial(Context context, String cid, String placementId, TrackInfor trackInfor) {
        super(context, cid, placementId, trackInfor);
    }

    protected abstract void initInterstitial();

    protected abstract void onInterstitialStartLoad();

    protected abstract void onInterstitialShow();

    public abstract boolean isLoaded();

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public void loadAd() {
        initInterstitial();
        onInterstitialStartLoad();
    }

    /**
     * Does nothing when no ad is loaded, so callers need not check first.
     */
    public void show() {
        if (isLoaded()) {
            onInterstitialShow();
        }
    }
}
