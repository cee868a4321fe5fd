package com.zero.tan.data.remote.bean;

import com.zero.tan.data.remote.bean.response.ClickUrlBean;
import com.zero.tan.data.remote.bean.response.ImptrackersBean;
import com.zero.tan.data.remote.bean.response.NativeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ad.model.AdData;

/**
 * One ad of a Tan response as the loaders use it: ids, type and source, markup or native assets,
 * images, landing and tracking URLs, the app package it promotes and its display texts.
 */
public class AdItem implements Serializable, AdData {

    /** An image of the ad: URL and size. */
    public static class Icon implements Serializable {
        public String url;
        public int w;
        public int h;
    }

    public static class Logo implements Serializable {
        public String url;
        public int w;
        public int h;
    }

    public static class Image implements Serializable {
        public String url;
        public int w;
        public int h;
    }

    public static class Graphics implements Serializable {
        public String url;
        public int w;
        public int h;
    }

    public String adId;
    public String cId;
    /** 1 markup (adm), 4 native. */
    public int adType;
    /** 1 the Tan network's own ad, 0 a third party's. */
    public int adSource;
    /** 1-4 the material type, -1 unknown. */
    public int matType;
    public String placementId;
    public String iurl;
    public int w;
    public int h;
    public int adw;
    public int adh;
    public float price;
    public String adm;
    public String ver;
    public List<NativeBean.AssetsBean> natives;
    public String title;
    public String data;
    public String data2;
    public String callToAction;
    public String sponsored;
    public String rating;
    public String downloads;
    public String likes;
    public Icon icon;
    public Logo logo;
    public Image image;
    public Graphics graphics;
    public String landing_url;
    public String deeplink;
    public String skipUrl;
    public String fill_url;
    public String pu_url;
    public String third_cache_url;
    public List<ImptrackersBean> imptrackers;
    public List<ClickUrlBean> clkUrlsList;
    public String pkgs;
    public String pkgname;
    public String pkgver;
    public String pkgmd5;
    public int offline_time;
    public int img_fill_type;
    public int waitTime;
    public int webview;
    public int html_flag;
    public int admob_type;
    public int startTime;
    public int startStatus;
    /** The response id of the answer that brought this ad. */
    public String rid;
    /** 1 the disk cache, 2 the network. */
    public int dataSource;
    /** How many times the placement was served from the cache, sent with the trackers. */
    public String cacheNum;
    /** When the ad was received, in ms. */
    public long rts = System.currentTimeMillis();
    public int mediaType;

    @Override public String id() { return adId; }
    @Override public String rid() { return rid; }
    @Override public String imageUrl() { return image != null ? image.url : iurl; }
    @Override public String h5() { return adm; }
    @Override public String deepLink() { return deeplink; }
    @Override public void setDeepLink(String deepLink) { this.deeplink = deepLink; }

    @Override
    public List<String> clickTrackUrl() {
        List<String> urls = new ArrayList<>();
        if (clkUrlsList != null) {
            for (ClickUrlBean bean : clkUrlsList) {
                urls.add(bean.url);
            }
        }
        return urls;
    }

    @Override
    public List<String> impTrackUrl() {
        List<String> urls = new ArrayList<>();
        if (imptrackers != null) {
            for (ImptrackersBean bean : imptrackers) {
                urls.add(bean.url);
            }
        }
        return urls;
    }

    @Override public Object getVideo() { return null; }
    @Override public int getMediaType() { return mediaType; }
    @Override public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    @Override public String adm() { return adm; }
    @Override public String bundle() { return pkgname; }
    @Override public int dataSource() { return dataSource; }
    @Override public int height() { return h; }
    @Override public String landingPage() { return landing_url; }
    @Override public int materielType() { return matType; }
    @Override public long rts() { return rts; }
    @Override public int splashCountTime() { return waitTime; }
    @Override public String splashImage() { return image != null ? image.url : iurl; }
    @Override public String splashNativeIcon() { return icon != null ? icon.url : null; }
    @Override public String splashNativeImage() { return image != null ? image.url : null; }
    @Override public int width() { return w; }
}
