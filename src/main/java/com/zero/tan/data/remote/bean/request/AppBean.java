/*
 * Describes the app in a request; its strings start empty and cat, publisher and ext start null,
 * while each Publisher creates its own Ext holding SDK version and type.
 */
package com.zero.tan.data.remote.bean.request;

import java.util.List;

import app.annotation.BindingOptions;

public class AppBean {
    public String id = "";
    public String name = "";
    public String bundle = "";
    public String ver = "";
    public String keywords = "";
    @BindingOptions(name = "cat")
    public List<String> cat = null;
    public Publisher publisher = null;
    public String channelid = "";
    public Ext ext = null;

    public static class Publisher {
        public String id = "";
        public String name = "";
        public Ext ext = new Ext();
    }

    public static class Ext {
        public String sdk_version = "";
        public String sdk_type = "";
    }
}
