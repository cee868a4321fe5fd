package api;

import com.zero.ta.common.bean.TaNativeInfo;

import java.util.List;

import ad.model.AdData;

/** A Tan native loader: its ads as TaNativeInfo. */
public interface AdSlot extends AdLoader {

    List<TaNativeInfo> getNativeAds(List<AdData> ads);

    long getCacheTime();
}
