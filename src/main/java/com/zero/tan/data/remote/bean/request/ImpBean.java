/*
 * Describes one requested ad slot: an id, a banner or native spec, and extras that default to slot
 * "0", one ad, type 2 and zero size.
 */
package com.zero.tan.data.remote.bean.request;

import app.annotation.BindingOptions;

public class ImpBean {
    public String id = "";
    public Banner banner;
    @BindingOptions(name = "native")
    public NativeBean aNative;
    public Ext ext;

    public static class Banner{
        public String id;
    }
    public static class Ext {
        public String slot_id = "0";
        public int ads = 1;
        public int ad_type = 2;
        public int adw = 0;
        public int adh = 0;
    }
}
