/*
 * Per-bid extras from the response: deeplink and button text, click and impression trackers,
 * landing, cache and fill URLs, package details, display flags and sizes, and skip and start
 * settings.
 */
package com.zero.tan.data.remote.bean.response;

import java.util.List;

import app.annotation.BindingOptions;

public class ExtBean {

    public String deeplink;

    public String button;

    @BindingOptions(name = "clicktrackers")
    public List<ClickUrlBean> clicktrackers;

    @BindingOptions(name = "imptrackers")
    public List<ImptrackersBean> imptrackers;
    public int html_flag;
    public int mat_type;
    /**
     * Only wait_time has an explicit default, 0; the other ints start at 0 and the strings at
     * null.
     */
    public int wait_time = 0;
    public String landing_url;
    public String sponsored;
    public String rating;
    public String pkgname;
    public String pkgmd5;
    public String pkgs;
    public String pkgver;
    public String downloads;
    public String likes;
    public String placement_id;
    public String special_param;
    public String third_cache_url;
    public String fill_url;
    public int offline_time;
    public int img_fill_type;
    public int admob_type;
    public int adw;
    public int adh;
    public int webview;
    public int source;

    public String pb_url;

    /**
     * These three annotations bind the lower-case names skipurl, startstatus and starttime to the
     * camel-case fields.
     */
    @BindingOptions(name = "skipurl")
    public String skipUrl;
    @BindingOptions(name = "startstatus")
    public int startStatus;
    @BindingOptions(name = "starttime")
    public int startTime;
}
