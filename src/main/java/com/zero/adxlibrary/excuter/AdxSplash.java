/*
 * Shows an ADX splash ad in a web view. The constructor builds the loader with a FirstAdListener
 * that keeps the first ad of a load. BaseSplash.loadAd only starts the request; the view is made
 * on the first getSplash call from BaseSplash.show, which then renders the kept ad's markup.
 */
package com.zero.adxlibrary.excuter;

import android.content.Context;
import android.view.View;

import com.zero.common.base.BaseSplash;
import com.zero.common.base.FirstAdListener;
import com.zero.common.bean.TrackInfor;
import com.zero.ta.common.widget.TAdWebView;

import adapi.AdNative;
import image.GifLoader;
import sdk.adx.AdxAdFactory;

/**
 * Adapter for one ADX splash placement (the factory's ad type 4 loader): the splash is a web view
 * that shows the loaded ad's adm.
 */
public class AdxSplash extends BaseSplash {
    private AdNative loader;
    private TAdWebView splashView;
    private FirstAdListener first;

    public AdxSplash(Context context, String appKey, String placmentId, TrackInfor trackInfor) {
        super(context, appKey, placmentId, trackInfor);
        loader = AdxAdFactory.getInstance().createNativeAd(placmentId);
        first = new FirstAdListener(this, loader);
    }

    @Override
    protected View getSplash() {
        // Null while the weak context is cleared, and then BaseSplash.show adds nothing.
        if (null == splashView && null != mContext && null != mContext.get()) {
            splashView = new TAdWebView(mContext.get());
        }
        return splashView;
    }

    @Override
    protected void onSplashStartLoad() {
        loader.loadAd();
    }

    @Override
    protected void onSplashShow(GifLoader imageLoader) {
        // Renders the markup and reports an impression only when a load has delivered an ad.
        first.showIn(splashView);
    }
}
