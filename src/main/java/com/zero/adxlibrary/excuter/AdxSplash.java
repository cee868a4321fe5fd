package com.zero.adxlibrary.excuter;

import android.content.Context;
import android.view.View;

import com.zero.common.base.BaseSplash;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TrackInfor;
import com.zero.ta.common.widget.TAdWebView;

import java.util.List;

import ad.listener.ExtendedAdListener;
import ad.model.AdData;
import ad.report2.EventProperties;
import adapi.AdNative;
import error.AdError;
import image.GifLoader;
import sdk.adx.AdxAdFactory;

/**
 * Adapter for one ADX splash placement (the factory's ad type 4 loader): the splash is a web view
 * that shows the loaded ad's adm.
 */
public class AdxSplash extends BaseSplash {
    private AdNative loader;
    private TAdWebView splashView;
    private AdData ad;

    public AdxSplash(Context context, String appKey, String placmentId, TrackInfor trackInfor) {
        super(context, appKey, placmentId, trackInfor);
        loader = AdxAdFactory.getInstance().createNativeAd(placmentId);
        loader.setListener(new ExtendedAdListener() {
            @Override
            public void onAdsLoaded(List<AdData> list) {
                ad = list.get(0);
                adLoaded();
            }

            @Override
            public void onReward(AdError adError) {
                adFailedToLoad(new TAdErrorCode(adError.getErrorCode(), adError.getErrorMessage()));
            }
        });
    }

    @Override
    protected View getSplash() {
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
        if (null != splashView && null != ad) {
            splashView.loadDataWithBaseURL(null, ad.adm(), "text/html", "UTF-8", null);
            loader.onAdImpression(ad, new EventProperties());
            adImpression();
        }
    }
}
