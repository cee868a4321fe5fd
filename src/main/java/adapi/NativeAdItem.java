package adapi;

import ad.model.AdData;

/** An ADX loader whose ads carry a unique id (rewarded). */
public interface NativeAdItem extends AdLoader2 {

    boolean isValid(AdData adData);

    String getUniqueId(AdData adData);

    boolean isReplayable(AdData adData);
}
