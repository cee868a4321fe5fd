package com.zero.tan.data.remote.bean;

import com.zero.tan.data.remote.bean.response.ClickUrlBean;
import com.zero.tan.data.remote.bean.response.ImptrackersBean;
import com.zero.tan.data.remote.bean.response.NativeBean;

import java.io.Serializable;
import java.util.List;

/**
 * One ad of a Tan response as the loaders use it: ids, type and source, markup or native assets,
 * images, landing and tracking URLs, the app package it promotes and its display texts.
 */
public class AdItem implements Serializable {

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
}
