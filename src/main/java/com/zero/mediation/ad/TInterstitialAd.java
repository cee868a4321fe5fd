/*
 * Interstitial loader for type code 2. The base loader gets an InterstitialCacheLoader from
 * createCurrentAd and each network's ad from createInterstitial, which returns null here and can
 * be overridden by a subclass. show displays the best cached ad.
 */
package com.zero.mediation.ad;

import android.content.Context;

import com.zero.common.base.BaseInterstitial;
import com.zero.common.interfacz.Iad;
import com.zero.common.utils.AdLogUtil;
import com.zero.mediation.bean.NetWork;
import com.zero.mediation.bean.ResponseBody;

import core.BaseAdLoader;

import ads.loader.CachedAdLoader;

import interstitial.InterstitialCacheLoader;

import java.util.List;

public class TInterstitialAd extends BaseAdLoader{

    private String logTag = "TInterstitialAd";


    public TInterstitialAd(Context context, String slotId) {
        super(context, slotId);
    }

    @Override
    protected boolean isAdTypeValid(int i) {
        // Accepts only type code 2, the same value getAdt returns.
        return i == 2;
    }

    @Override
    protected CachedAdLoader createCurrentAd() {
        InterstitialCacheLoader interstitialCacheLoader = new InterstitialCacheLoader(slotId, requestBody);
        return interstitialCacheLoader;
    }

    @Override
    protected void onAdsLoaded(List list) {

    }

    @Override
    public void clearCurrentAd() {
        super.clearCurrentAd();
        AdLogUtil.Log().d(logTag, " clearCurrentAd ");
    }

    @Override
    protected Iad createAd(Context context, ResponseBody responseBody, NetWork netWork) {
        return createInterstitial(context, responseBody, netWork);
    }

    public void show(){
        AdLogUtil.Log().d(logTag, "interstitial show");
        try {
            if (getCurrentAd() != null) {
                // The cast assumes the cache holds BaseInterstitial objects. Any failure,
                // including a ClassCastException or an error thrown by show, is caught below and
                // logged without its stack trace.
                BaseInterstitial baseInterstitial = (BaseInterstitial) getCurrentAd().getBest();
                if (baseInterstitial != null) {
                    baseInterstitial.show();
                }else{
                    AdLogUtil.Log().e(logTag, "no ad or ad is expired");
                }
            }
        }catch (Throwable e){
            AdLogUtil.Log().e(logTag, "show exception");
        }
    }

    protected BaseInterstitial createInterstitial(Context context, ResponseBody responseBody, NetWork netWork){
        return null;
    }

    @Override
    public int getAdt() {
        return 2;
    }
}
