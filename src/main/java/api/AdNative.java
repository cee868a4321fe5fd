package api;

import com.zero.ta.common.bean.TaNativeInfo;

import ad.model.AdData;

/** A Tan splash loader. */
public interface AdNative extends AdLoader {

    TaNativeInfo getNativeInfo(AdData ad);
}
