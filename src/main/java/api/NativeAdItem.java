package api;

import ad.model.AdData;

/** A Tan interstitial loader whose ads carry a unique id. */
public interface NativeAdItem extends AdLoader {

    boolean isValid(AdData ad);

    String getUniqueId(AdData ad);
}
