/*
 * Supplies one shared factory that returns a new loader object on each create call, built from the
 * given placement id, along with an ad configuration. getInstance is synchronized, so concurrent
 * first calls still produce a single instance. getAdConfig returns delegate when it is set.
 * Otherwise it builds a configuration whose splash methods forward to
 * SplashAdLoader.SplashRequests.
 */
package ad;

import api.AdConfig;
import api.AdFactory;
import api.AdNative;
import api.AdSlot;
import api.NativeAdItem;
import api.NativeAdLoader;
import ad.listener.ExtendedAdListener;
import loader.AdSlotLoader;
import app.ad.SelfAdLoader;
import app.ad.SplashAdLoader;
import app.ad.SspAdLoader;
import ad.model.AdData;

public class AdSdkFactory implements AdFactory {
    private AdConfig delegate = null;
    private static AdSdkFactory instance = null;

    public static synchronized AdFactory getInstance() {
        if (instance == null) {
            instance = new AdSdkFactory();
        }
        return instance;
    }


    @Override
    public NativeAdLoader createNativeAdLoader(String placementId) {
        return new SelfAdLoader(placementId);
    }

    @Override
    public AdNative createAdNative(String placementId) {
        return new SplashAdLoader(placementId);
    }

    @Override
    public AdSlot createAdSlot(String placementId, int browserType) {
        return new AdSlotLoader(placementId, browserType);
    }

    @Override
    public NativeAdItem createNativeAdItem(String placementId) {
        return new SspAdLoader(placementId);
    }


    @Override
    public AdConfig getAdConfig() {
        if(delegate == null) {
            // A new anonymous object is built on every call with a null delegate, so two calls
            // return distinct configurations; its init does nothing and getVersion returns a fixed
            // string.
            return new AdConfig() {
                @Override
                public boolean loadSplashAd(String placementId, ExtendedAdListener listener) {
                    return SplashAdLoader.SplashRequests.loadSplashAd(placementId, listener);
                }

                @Override
                public boolean cacheSplashAd(String placementId, AdData ad) {
                    return SplashAdLoader.SplashRequests.cacheSplashAd(placementId, ad);
                }

                @Override
                public String getVersion() {
                    return "4.3.0261";
                }

                @Override
                public void init() {
                }
            };
        }else{
            return delegate;
        }
    }
}
