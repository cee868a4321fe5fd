/*
 * Banner ad slot that requests type-1 ads through a BannerCacheHandler and shows the best cached
 * banner in a caller-supplied WrapTadView. The base loader gets the cache from createCurrentAd and
 * each network's banner from createAd. Here createBanner returns null, so concrete banners come
 * from a subclass that overrides it. Both show overloads go through showBanner, which must run on
 * the main thread.
 */
package com.zero.mediation.ad;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.zero.common.base.BaseBanner;
import com.zero.common.interfacz.Iad;
import com.zero.common.utils.AdLogUtil;
import com.zero.common.widget.WrapTadView;
import com.zero.mediation.bean.NetWork;
import com.zero.mediation.bean.ResponseBody;

import core.BaseAdLoader;

import ad.banner.BannerCacheHandler;

import ads.loader.CachedAdLoader;

import image.GifLoader;

import java.util.List;

public class TBannerAd extends BaseAdLoader {

    private int bannerSize;
    private int bannerNum;

    private String logTag = "TBannerAd";

    public TBannerAd(Context context, String slotId, int bannerSize) {
        super(context, slotId);
        this.bannerSize = bannerSize;
        AdLogUtil.Log().d(logTag, "bannerSize:=" + this.bannerSize);
    }

    /**
     * Unlike the three-argument constructor, which leaves bannerNum at 0, this one records a
     * requested banner count.
     */
    public TBannerAd(Context context, String slotId, int bannerSize, int bannerNum) {
        super(context, slotId);
        this.bannerSize = bannerSize;
        this.bannerNum = bannerNum;
        AdLogUtil.Log().d(logTag, "bannerSize:=" + this.bannerSize);
        AdLogUtil.Log().d(logTag, "bannerNum:=" + this.bannerNum);
    }

    @Override
    protected boolean isAdTypeValid(int i) {
        // Accepts only type code 1, the same value getAdt reports.
        return i == 1;
    }

    @Override
    protected CachedAdLoader createCurrentAd() {
        BannerCacheHandler bannerCacheHandler = new BannerCacheHandler(slotId, requestBody);
        // bannerSize is handed to the cache handler as its position setting.
        bannerCacheHandler.setPosition(bannerSize);
        return bannerCacheHandler;
    }

    @Override
    protected void onAdsLoaded(List ads) {

    }

    @Override
    public void clearCurrentAd() {
        super.clearCurrentAd();
        AdLogUtil.Log().d(logTag, "TBanner destroy");
    }

    @Override
    protected Iad createAd(Context context, ResponseBody responseBody, NetWork netWork) {
        return createBanner(context, responseBody, netWork);
    }

    protected BaseBanner createBanner(Context context, ResponseBody responseBody, NetWork netWork){
        return null;
    }

    @Override
    public int getAdt() {
        return 1;
    }

    public void show(WrapTadView wrapTadView) {
        showBanner(wrapTadView, null);
    }

    @Deprecated
    public void bindView(WrapTadView wrapTadView){
    }

    public void show(WrapTadView wrapTadView, GifLoader gifLoader){
        showBanner(wrapTadView, gifLoader);
    }

    private void showBanner(WrapTadView wrapTadView, GifLoader gifLoader){
        // Compares the calling thread's looper with the main looper, so a call from a background
        // thread fails fast with IllegalStateException before any view is touched.
        if (Looper.myLooper() != Looper.getMainLooper()){
            throw new IllegalStateException("must call show in main thread");
        }
        // The container is emptied first, so when no valid ad is found it stays blank rather than
        // keeping an earlier banner.
        wrapTadView.removeAllViews();
        CachedAdLoader cachedAdLoader = getCurrentAd();
        if (cachedAdLoader != null){
            try {
                // The cast assumes the cache holds BaseBanner objects; a wrong type, or any error
                // thrown by show, is caught below and logged with its stack trace instead of
                // propagating.
                BaseBanner baseBanner = (BaseBanner) cachedAdLoader.getBest();
                if (baseBanner != null) {
                    baseBanner.show(wrapTadView, gifLoader);
                }else {
                    AdLogUtil.Log().e(logTag, "no ad or ad is expired");
                }
            } catch (Throwable e) {
                AdLogUtil.Log().e(logTag, "show banner exception");
                AdLogUtil.Log().e(logTag, "exception:" + Log.getStackTraceString(e));
            }
        }
    }

}
