package adapi;

import com.zero.ta.common.bean.TaNativeInfo;

import ad.model.AdData;

/** An ADX splash loader. */
public interface AdNative extends AdLoader2 {

    TaNativeInfo getNativeInfo(AdData adData);
}
