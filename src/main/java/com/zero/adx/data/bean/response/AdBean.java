/*
 * Carries one parsed ADX ad and exposes it through the AdData interface that the loaders and
 * adapters read. Most accessors return one field unchanged, but several share a field: h5 and adm
 * both return adm, imageUrl and splashImage both return image, and getMediaType and materielType
 * both read mt, which setMediaType overwrites. The native accessors reach into nativeBean and
 * return null when it or the asset is absent.
 */
package com.zero.adx.data.bean.response;

import java.util.List;

import ad.model.AdData;

/**
 * One ADX ad: placement and type, markup or native assets, landing, deeplink and app bundle, the
 * tracker URLs, and the response id and receive time the loader stamps on it.
 */
public class AdBean implements AdData {
    /**
     * Numeric ad id; id() turns it into text (42 becomes "42"), the form AdxNative uses as its
     * lookup key.
     */
    public int id;
    public String pmid;
    public int adt;
    public String adm;
    public int w;
    public int h;
    public int mt;
    public String image;
    public String landing;
    public String deeplink;
    public String bundle;
    public int countdown;
    public List<String> imptrackers;
    public List<String> clicktrackers;
    public NativeBean nativeBean;
    public String rid;
    public long ts;
    public int dataSource;

    @Override public String id() { return String.valueOf(id); }
    @Override public String rid() { return rid; }
    @Override public String imageUrl() { return image; }
    @Override public String h5() { return adm; }
    @Override public String deepLink() { return deeplink; }
    @Override public void setDeepLink(String deepLink) { deeplink = deepLink; }
    @Override public List<String> clickTrackUrl() { return clicktrackers; }
    @Override public List<String> impTrackUrl() { return imptrackers; }
    /**
     * Null when the ad has no native part, otherwise whatever video the native part holds.
     */
    @Override public Object getVideo() { return nativeBean == null ? null : nativeBean.getVideo(); }
    @Override public int getMediaType() { return mt; }
    @Override public void setMediaType(int mediaType) { mt = mediaType; }
    @Override public String adm() { return adm; }
    @Override public String bundle() { return bundle; }
    @Override public int dataSource() { return dataSource; }
    @Override public int height() { return h; }
    @Override public String landingPage() { return landing; }
    @Override public int materielType() { return mt; }
    @Override public long rts() { return ts; }
    @Override public int splashCountTime() { return countdown; }
    @Override public String splashImage() { return image; }
    /**
     * Guards both levels, so a missing native part or a missing icon yields null instead of a
     * NullPointerException.
     */
    @Override public String splashNativeIcon() { return nativeBean == null || nativeBean.icon == null ? null : nativeBean.icon.img; }
    @Override public String splashNativeImage() { return nativeBean == null || nativeBean.image == null ? null : nativeBean.image.img; }
    @Override public int width() { return w; }
}
