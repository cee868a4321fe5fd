/*
 * Binds a NativeAdItem from AdManager to the NativeAdLoader flow for interstitial ads and owns the
 * InterstitialAd2 that renders them. getCallback exposes a PlatformLoadCallback, which stores
 * adBean and calls startLoad when an ad list arrives. show3 then displays the ad once the
 * inherited loaded flag is set.
 */
package app.interstitial;

import android.content.Context;

import ad.base.NativeAdLoader;
import manager.AdManager;
import ad.model.AdData;
import api.NativeAdItem;
import app.ads.sdk.SdkLoggers;

public class InterstitialPlatformAd extends NativeAdLoader {

    private NativeAdItem sdkAd = null;
    private InterstitialAd2 interstitialAd;

    AdData adBean=null;

    AdListener2 callback = new PlatformLoadCallback(this);


    public InterstitialPlatformAd(Context context, int advertisingType, String positionId) {
        super(advertisingType, 2, positionId);

        // Assumes AdManager returns an item for this position. The inherited listener is attached
        // to it before InterstitialAd2 is created with this object as its source.
        sdkAd = AdManager.getInstance(advertisingType).getAdItem(positionId);
        sdkAd.setListener(listener);
        interstitialAd = new InterstitialAd2(this);

    }


    @Override
    protected AdListener2 getCallback() {
        return callback;
    }

    @Override
    protected boolean canLoad() {
        return sdkAd.loadAd();
    }

    @Override
    public void release() {
        sdkAd.destroy();
        super.release();
        interstitialAd.destroy();
    }

    final void startLoad() {
        SdkLoggers.sdkLogger.debug("loadPlatformAd on start load ad ");
        interstitialAd.loadAd();
    }

    /**
     * 获取广告价格
     */
    public long getPrice() {
        return sdkAd.getPrice();
    }

    AdData getAdBean() {
        return adBean;
    }

    /**
     * 是否加载成功
     */
    public boolean isReady() {
        return loaded;
    }


    public void show3() {
        // The shown and loaded flags are inherited; a call after shown is set only logs a warning.
        if (shown) {
            SdkLoggers.sdkLogger.warn("show() has called.");
            return;
        }
        if (loaded) {
            interstitialAd.show();
        }
    }


    NativeAdItem getSdkAd() {
        return sdkAd;
    }
}
