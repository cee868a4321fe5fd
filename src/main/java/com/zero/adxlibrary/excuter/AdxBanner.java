package com.zero.adxlibrary.excuter;

import android.content.Context;
import android.view.View;

import com.zero.common.base.BaseBanner;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TrackInfor;
import com.zero.common.utils.AdLogUtil;
import com.zero.ta.common.widget.TAdWebView;

import java.util.List;

import ad.listener.ExtendedAdListener;
import ad.model.AdData;
import ad.report2.EventProperties;
import adapi.NativeAdLoader;
import error.AdError;
import image.GifLoader;
import sdk.adx.AdxAdFactory;

/**
 * Adapter for one ADX banner placement (the factory's ad type 1 loader): the banner is a web view
 * that shows the loaded ad's adm.
 */
public class AdxBanner extends BaseBanner {
    private NativeAdLoader loader;
    private TAdWebView bannerView;
    private AdData ad;

    public AdxBanner(Context context, String appKey, String placmentId, int bannerSize, TrackInfor trackInfor) {
        super(context, appKey, placmentId, trackInfor);
        AdLogUtil.Log().d("AdxBanner", "placemen id:=" + placmentId + ",bannerSize:=" + bannerSize);
        loader = AdxAdFactory.getInstance().createBannerAd(placmentId);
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
    protected View getBanner() {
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
        if (null != bannerView && null != ad) {
            bannerView.loadDataWithBaseURL(null, ad.adm(), "text/html", "UTF-8", null);
            loader.onAdImpression(ad, new EventProperties());
            adImpression();
        }
    }

    @Override
    protected void onBannerDestroy() {
        loader.destroy();
        if (null != bannerView) {
            bannerView.destroy();
            bannerView = null;
        }
    }
}
