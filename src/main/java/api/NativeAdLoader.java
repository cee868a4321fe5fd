package api;

import ad.model.AdData;

/** A Tan banner loader. */
public interface NativeAdLoader extends AdLoader {

    boolean isValid(AdData ad);
}
