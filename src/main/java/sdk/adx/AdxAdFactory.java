/*
 * Supplies the ADX implementations of AdSdkFactory through a lazily created shared instance. Each
 * create method returns a new object for the given placement id: native gives SplashAd, banner
 * gives PlacementAd, reward gives AdxAd, and interstitial gives NativeAd with its type. getConfig
 * hands back an AdConfig whose requestAd and cacheAd pass straight to SplashAd.SplashLoader.
 */
package sdk.adx;

import adapi.AdConfig;
import adapi.AdNative;
import adapi.AdSdkFactory;
import adapi.AdSlot;
import adapi.NativeAdItem;
import adapi.NativeAdLoader;

import app.ad2.AdxAd;
import app.ad2.NativeAd;
import app.ad2.PlacementAd;
import app.ad2.SplashAd;

import ad.listener.ExtendedAdListener;

import ad.model.AdData;

public class AdxAdFactory implements AdSdkFactory {

    private AdConfig config = null;

    private static AdxAdFactory instance = null;

    public static AdSdkFactory getInstance() {
        // Locking on the class object means concurrent first calls create only one instance.
        synchronized (AdxAdFactory.class) {
            if (instance == null) {
                instance = new AdxAdFactory();
            }

            return instance;
        }
    }

    @Override
    public AdNative createNativeAd(String pid) {
        return new SplashAd(pid);
    }

    @Override
    public NativeAdLoader createBannerAd(String pid) {
        return new PlacementAd(pid);
    }

    @Override
    public NativeAdItem createRewardAd(String pmid) {
        return new AdxAd(pmid);
    }

    @Override
    public AdSlot createInterstitialAd(String pid, int type) {
        return new NativeAd(pid, type);
    }

    @Override
    public AdConfig getConfig() {
        // While the config field is null, each call builds a new anonymous AdConfig, so every call
        // gets a distinct object.
        if (config == null) {
            return new AdConfig() {

                @Override
                public boolean requestAd(String pid, ExtendedAdListener listener) {
                    return SplashAd.SplashLoader.requestAd(pid, listener);
                }

                @Override
                public boolean cacheAd(String dspCache, AdData ad) {
                    return SplashAd.SplashLoader.cacheAd(dspCache, ad);
                }

                @Override
                public String getVersion() {
                    return "4.3.0.26.1";
                }

                @Override
                public void init() {

                }
            };
        }

        return config;
    }
}
