package adapi;

import ad.model.AdData;

/** An ADX banner loader. */
public interface NativeAdLoader extends AdLoader2 {

    boolean isValid(AdData adData);

    boolean isReplayable(AdData adData);
}
