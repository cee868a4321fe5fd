package app.ad;

import android.text.TextUtils;

import ad.BaseAdLoader;
import ad.model.AdData;
import api.NativeAdItem;
import appinfo.AppInfoProvider;

/**
 * The Tan interstitial loader (ad type 2): hands the loaded items to the listener; an ad's unique
 * id is the app's prefix, "_tan_" and its id.
 */
public class SspAdLoader extends BaseAdLoader implements NativeAdItem {

    public SspAdLoader(String placementId) {
        super(placementId, 2);
    }

    @Override
    public boolean isValid(AdData ad) {
        return ad != null && (!TextUtils.isEmpty(ad.adm()) || !TextUtils.isEmpty(ad.imageUrl()));
    }

    @Override
    public String getUniqueId(AdData ad) {
        return ad == null ? null : AppInfoProvider.getIdPrefix() + "_tan_" + ad.id();
    }
}
