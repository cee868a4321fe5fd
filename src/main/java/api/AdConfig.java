package api;

import ad.listener.ExtendedAdListener;
import ad.model.AdData;

/** The Tan splash requests and cache, and the SDK version. */
public interface AdConfig {

    boolean loadSplashAd(String placementId, ExtendedAdListener listener);

    boolean cacheSplashAd(String placementId, AdData ad);

    String getVersion();

    void init();
}
