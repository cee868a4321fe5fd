package loader;

import com.zero.ta.common.bean.TaNativeInfo;
import com.zero.tan.data.remote.bean.AdItem;

import java.util.ArrayList;
import java.util.List;

import ad.BaseAdLoader;
import ad.model.AdData;
import ads.util2.AdLandingHelper;
import api.AdSlot;
import app.reporting.CacheExpiry;

/**
 * The Tan native loader (ad type 3): its items reach the listener as ads, which getNativeAds turns
 * into TaNativeInfo; landing pages open in the browser kind given (the item's own webview flag wins).
 */
public class AdSlotLoader extends BaseAdLoader implements AdSlot {

    private final int browserType;

    public AdSlotLoader(String placementId, int browserType) {
        super(placementId, 3);
        this.browserType = browserType;
    }

    /** When the placement's answer was last cached (ms), 0 when never. */
    @Override
    public long getCacheTime() {
        return CacheExpiry.getLastModified(placementId);
    }

    @Override
    protected void onAdItems(List<AdItem> items) {
        removeInvalidItems(items);
        for (AdItem item : items) {
            if (item.webview == 0) {
                item.webview = browserType;
            }
        }
        if (listener != null) {
            listener.onAdsLoaded(new ArrayList<AdData>(items));
        }
    }

    @Override
    public List<TaNativeInfo> getNativeAds(List<AdData> ads) {
        List<TaNativeInfo> infos = new ArrayList<>();
        for (AdData ad : ads) {
            TaNativeInfo info = AdLandingHelper.toNativeInfo(ad);
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }
}
