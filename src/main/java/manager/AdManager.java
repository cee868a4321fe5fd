/*
 * Keeps one AdManager per ad type number, created lazily under a lock in getInstance. Each request
 * for a loader, native item, slot, native ad object or splash action is forwarded to that
 * manager's AdFactory. Every manager is built on AdSdkFactory.getInstance(), whatever the type.
 */
package manager;

import java.util.HashMap;
import java.util.Map;

import ad.AdSdkFactory;
import ad.listener.ExtendedAdListener;
import ad.model.AdData;
import api.AdFactory;
import api.AdNative;
import api.AdSlot;
import api.NativeAdItem;
import api.NativeAdLoader;

/**
 * One manager per ad type: hands out the loaders of that type's factory (type 1, the Tan
 * network: AdSdkFactory) and the SDK version the reports carry.
 */
public class AdManager {
    /**
     * Keyed by ad type; only read and written inside the synchronized getInstance.
     */
    private static final Map<Integer, AdManager> managers = new HashMap<>();

    private final AdFactory factory;
    private int loadedCount;

    private AdManager(AdFactory factory) {
        this.factory = factory;
    }

    /**
     * The first call for a type creates its manager and later calls return that same instance.
     */
    public static synchronized AdManager getInstance(int adType) {
        AdManager manager = managers.get(adType);
        if (manager == null) {
            manager = new AdManager(AdSdkFactory.getInstance());
            managers.put(adType, manager);
        }
        return manager;
    }

    public String getSdkParams() {
        // The version string of the factory's ad config.
        return factory.getAdConfig().getVersion();
    }

    /**
     * Counts the ads of this type that finished loading.
     */
    public void onAdLoaded() {
        loadedCount++;
    }

    public NativeAdLoader createSource(String placementId) {
        return factory.createNativeAdLoader(placementId);
    }

    public NativeAdItem getAdItem(String placementId) {
        return factory.createNativeAdItem(placementId);
    }

    public AdSlot createSlot(String placementId, int browserType) {
        return factory.createAdSlot(placementId, browserType);
    }

    public AdNative getAdNative(String placementId) {
        return factory.createAdNative(placementId);
    }

    public boolean requestSplash(String placementId, ExtendedAdListener listener) {
        // Returns the config's answer unchanged.
        return factory.getAdConfig().loadSplashAd(placementId, listener);
    }

    public boolean cacheSplash(String placementId, AdData ad) {
        return factory.getAdConfig().cacheSplashAd(placementId, ad);
    }
}
