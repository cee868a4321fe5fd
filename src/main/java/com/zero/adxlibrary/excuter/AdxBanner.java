/*
 * Shows an ADX banner in a web view that is created lazily. The constructor builds the loader and
 * a FirstAdListener that registers itself on it, so the first ad of each load is kept there.
 * BaseBanner.loadAd creates the view before starting the load, and show passes the view to the
 * listener, which renders the kept ad's markup.
 */
package com.zero.adxlibrary.excuter;

import android.content.Context;
import android.view.View;

import com.zero.common.base.BaseBanner;
import com.zero.common.base.FirstAdListener;
import com.zero.common.bean.TrackInfor;
import com.zero.common.utils.AdLogUtil;
import com.zero.ta.common.widget.TAdWebView;

import adapi.NativeAdLoader;
import image.GifLoader;
import sdk.adx.AdxAdFactory;

/**
 * Adapter for one ADX banner placement (the factory's ad type 1 loader): the banner is a web view
 * that shows the loaded ad's adm.
 */
public class AdxBanner extends BaseBanner {
    private NativeAdLoader loader;
    private TAdWebView bannerView;
    private FirstAdListener first;

    public AdxBanner(Context context, String appKey, String placmentId, int bannerSize, TrackInfor trackInfor) {
        super(context, appKey, placmentId, trackInfor);
        AdLogUtil.Log().d("AdxBanner", "placemen id:=" + placmentId + ",bannerSize:=" + bannerSize);
        loader = AdxAdFactory.getInstance().createBannerAd(placmentId);
        // Must come after the loader exists, because FirstAdListener sets itself as that loader's
        // listener.
        first = new FirstAdListener(this, loader);
    }

    @Override
    protected View getBanner() {
        // Creates the view once, and only while the weak context still refers to a live Context;
        // otherwise null is returned and BaseBanner.show does nothing.
        if (null == bannerView && null != mContext && null != mContext.get()) {
            bannerView = new TAdWebView(mContext.get());
        }
        return bannerView;
    }

    @Override
    protected void onBannerLoad() {
        loader.loadAd();
    }

    @Override
    protected void onBannerShow(GifLoader imageLoader) {
        // Does nothing until a load has delivered an ad.
        first.showIn(bannerView);
    }

    @Override
    protected void onBannerDestroy() {
        loader.destroy();
        if (null != bannerView) {
            bannerView.destroy();
            // Cleared so that a later getBanner builds a new web view instead of returning a
            // destroyed one.
            bannerView = null;
        }
    }
}
