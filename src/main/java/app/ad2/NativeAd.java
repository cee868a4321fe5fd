/*
 * Loader of type 3 that asks for count ads per load. getNativeAds converts the loader's stored
 * ads, not the list passed in.
 */
package app.ad2;

import ad.model.AdData;
import adapi.AdSlot;
import com.zero.ta.common.bean.TaNativeInfo;
import java.util.List;
import sdk.adx.AdxAdOpener;
import sdk.adx.AdxBaseLoader;

public class NativeAd extends AdxBaseLoader implements AdSlot {
    public NativeAd(final String placementId, final int count) {
        super(placementId, 3);
        this.loadCount = count;
    }

    @Override
    public List<TaNativeInfo> getNativeAds(final List<AdData> list) {
        return AdxAdOpener.toNativeInfoList(this.ads);
    }

}
