/*
 * Specifies the native ad wanted in a request: context and placement integers, a version, and a
 * list of assets. Each asset asks by id for a data, image or title element with minimum sizes or
 * lengths.
 */
package com.zero.tan.data.remote.bean.request;

import java.util.List;

import app.annotation.BindingOptions;

public class NativeBean {

    public int context;
    public int contextsubtype;
    public int plcmttype;
    public int plcmtcnt;
    public String ver;
    @BindingOptions(name = "assets")
    public List<AssetsBean> assets;

    public static class AssetsBean {

        public DataBean data;
        public int required = 0;
        public int id;

        public ImgBean img;

        public TitleBean title;

        public static class DataBean {

            public int type;
            public int len;
        }

        public static class ImgBean {

            public int hmin;
            public int wmin;
            public int type;
        }

        public static class TitleBean {

            public int len;
        }
    }
}
