/*
 * Shows an ADX interstitial full screen. BaseInterstitial.loadAd calls initInterstitial and then
 * onInterstitialStartLoad, so every load builds a fresh loader and FirstAdListener, and the
 * listener keeps the first ad. Once isLoaded is true, show packs the ad's markup and deep link
 * into an InterstitialBean and starts TAdActivity to render it.
 */
package com.zero.adxlibrary.excuter;

import android.content.Context;
import android.content.Intent;

import com.zero.common.base.BaseInterstitial;
import com.zero.common.base.FirstAdListener;
import com.zero.common.bean.TrackInfor;
import com.zero.common.utils.AdLogUtil;
import com.zero.ta.common.activity.TAdActivity;
import com.zero.ta.common.bean.InterstitialBean;

import ad.model.AdData;
import adapi.NativeAdItem;
import app.context.AppContextHolder;
import sdk.adx.AdxAdFactory;

/**
 * Adapter for one ADX interstitial placement (the factory's ad type 2 loader): the first ad of a
 * load is kept and shown full screen (TAdActivity) from its adm.
 */
public class AdxInterstitia extends BaseInterstitial {

    private NativeAdItem loader;
    private FirstAdListener first;

    public AdxInterstitia(Context context, String appKey, String placmentId, TrackInfor trackInfor) {
        super(context, appKey, placmentId, trackInfor);
        AdLogUtil.Log().d("AdxInterstitia", "placemen id:=" + mPlacementId);
    }

    @Override
    public boolean isLoaded() {
        // True only once the current listener has received an ad; a new listener from
        // initInterstitial starts with none, and destroyAd drops it.
        return null != first && null != first.getAd();
    }

    @Override
    protected void initInterstitial() {
        loader = AdxAdFactory.getInstance().createRewardAd(mPlacementId);
        first = new FirstAdListener(this, loader);
    }

    @Override
    protected void onInterstitialStartLoad() {
        // Skips the request when an ad is already kept; loader is null only after destroyAd.
        if (null != loader && !isLoaded()) {
            loader.loadAd();
        }
    }

    @Override
    protected void onInterstitialShow() {
        if (!isLoaded()) {
            return;
        }
        AdData ad = first.getAd();
        InterstitialBean bean = new InterstitialBean();
        bean.setDpl(ad.deepLink());
        bean.setRenderType(3);
        bean.setRenderContent(ad.adm());
        Intent intent = new Intent(AppContextHolder.getContext(), TAdActivity.class);
        // The activity is started from the application context rather than an Activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("InterstitialBean", bean);
        AppContextHolder.getContext().startActivity(intent);
        // The impression goes to both the ADX loader and the request body's listener, after the
        // activity start has been requested.
        first.reportImpression();
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (null != loader) {
            loader.destroy();
            loader = null;
        }
        // Dropping the listener makes isLoaded false, so a later show does nothing.
        first = null;
    }
}
