package app.ad;

import android.text.TextUtils;

import com.zero.tan.data.remote.bean.AdItem;

import java.util.ArrayList;
import java.util.List;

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
    protected void onAdItems(List<AdItem> items) {
        removeInvalidItems(items);
        if (listener != null) {
            listener.onAdsLoaded(new ArrayList<AdData>(items));
        }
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
