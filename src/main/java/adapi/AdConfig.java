package adapi;

import ad.listener.ExtendedAdListener;
import ad.model.AdData;

/** The ADX splash requests and cache, and the SDK version. */
public interface AdConfig {

    boolean requestAd(String placementId, ExtendedAdListener listener);

    boolean cacheAd(String placementId, AdData ad);

    String getVersion();

    void init();
}
