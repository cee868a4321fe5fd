package adapi;

import com.zero.ta.common.bean.TaNativeInfo;

import java.util.List;

import ad.model.AdData;

/** An ADX loader of native ads, handed out as TaNativeInfo. */
public interface AdSlot extends AdLoader2 {

    List<TaNativeInfo> getNativeAds(List<AdData> list);
}
