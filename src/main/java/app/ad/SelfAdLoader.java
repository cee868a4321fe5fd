package app.ad;

import android.text.TextUtils;

import ad.BaseAdLoader;
import ad.model.AdData;
import api.NativeAdLoader;

/**
 * The Tan banner loader (ad type 1): hands the loaded items to the listener.
 */
public class SelfAdLoader extends BaseAdLoader implements NativeAdLoader {

    public SelfAdLoader(String placementId) {
        super(placementId, 1);
    }

    @Override
    public boolean isValid(AdData ad) {
        return ad != null && (!TextUtils.isEmpty(ad.adm()) || !TextUtils.isEmpty(ad.imageUrl()));
    }
}
