/*
 * Rewarded video loader for type code 6. The base loader gets a RewardedCacheLoader from
 * createCurrentAd and each network's ad from createRewarded, which returns null here and can be
 * overridden by a subclass. show plays the best cached ad.
 */
package com.zero.mediation.ad;

import android.content.Context;
import android.util.Log;

import com.zero.common.base.BaseRewarded;
import com.zero.common.interfacz.Iad;
import com.zero.common.utils.AdLogUtil;
import com.zero.mediation.bean.NetWork;
import com.zero.mediation.bean.ResponseBody;

import core.BaseAdLoader;

import ads.loader.CachedAdLoader;

import rewarded.RewardedCacheLoader;

import java.util.List;

public class TRewardedVideoAd extends BaseAdLoader {

    private String logTag = "TRewardedVideoAd";

    public TRewardedVideoAd(Context context, String slotId) {
        super(context, slotId);
    }

    @Override
    protected boolean isAdTypeValid(int i) {
        return i == 6;
    }

    @Override
    protected CachedAdLoader createCurrentAd() {
        RewardedCacheLoader rewardedCacheLoader = new RewardedCacheLoader(slotId, requestBody);
        return rewardedCacheLoader;
    }

    @Override
    protected void onAdsLoaded(List list) {

    }

    @Override
    protected Iad createAd(Context context, ResponseBody responseBody, NetWork netWork) {
        return createRewarded(context, responseBody, netWork);
    }

    protected BaseRewarded createRewarded(Context context, ResponseBody responseBody, NetWork netWork){
        return null;
    }

    @Override
    public int getAdt() {
        return 6;
    }

    public void show(){
        AdLogUtil.Log().d(logTag, "RewardedVideo show");
        try {
            CachedAdLoader cachedAdLoader = getCurrentAd();
            if (cachedAdLoader != null) {
                // getBest can return null when nothing valid is cached, which is logged as no ad
                // or expired. A wrong element type fails the cast and is handled by the catch
                // below.
                BaseRewarded baseRewarded = (BaseRewarded) cachedAdLoader.getBest();
                if (baseRewarded != null) {
                    baseRewarded.show();
                }else{
                    AdLogUtil.Log().e(logTag, "no ad or ad is expired");
                }
            }
        }catch (Throwable e){
            AdLogUtil.Log().e(logTag, "show exception");
            // The full stack trace is logged here, in addition to the short message above.
            AdLogUtil.Log().e(logTag, "exception:" + Log.getStackTraceString(e));
        }
    }
}
