/*
 * Receives the loaded ad list for a BannerAd, keeps the first entry and starts rendering;
 * ad.super() binds this inner listener to that banner.
 */
package app.ads;

import java.util.List;

import ad.base.NativeAdLoader;
import ad.model.AdData;
import app.ads.sdk.SdkLoggers;

class LoadListener extends NativeAdLoader.AdListener2 {
    final BannerAd banner;
    LoadListener(BannerAd ad) {
        ad.super();
        this.banner = ad;
    }

    @Override
    protected void onAdListReady(List<AdData> adList) {
        // An empty list throws here; only a null first entry stops quietly.
        banner.adBean = adList.get(0);
        if (null == banner.adBean) {
            SdkLoggers.sdkLogger.error("mAdBean is null,terminate flow");
            return;
        }
        banner.startLoad();
    }
}
