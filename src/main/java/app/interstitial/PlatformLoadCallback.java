/*
 * Load callback that takes the first ad of a delivered list, stores it on the owning
 * InterstitialPlatformAd, and starts rendering through startLoad.
 */
package app.interstitial;

import ad.base.NativeAdLoader;
import ad.model.AdData;
import app.ads.sdk.SdkLoggers;

import java.util.List;

class PlatformLoadCallback extends NativeAdLoader.AdListener2 {
    final InterstitialPlatformAd owner;
    PlatformLoadCallback(InterstitialPlatformAd owner) {
        // AdListener2 is an inner class of NativeAdLoader, so the qualified super call binds owner
        // as its enclosing instance.
        owner.super();
        this.owner = owner;
    }

    @Override
    protected void onAdListReady(List<AdData> adList) {
        // Only the first entry is used. The list must not be empty, and a null first entry stops
        // the flow before startLoad.
        owner.adBean = adList.get(0);
        if (owner.adBean == null) {
            SdkLoggers.sdkLogger.warn("mAdBean is null,terminate flow");
            return;
        }
        owner.startLoad();
    }
}
