package com.zero.tan.data.remote.bean.response;

import java.io.Serializable;

/**
 * An image asset of a native ad: URL, size and, in ext, its kind (1 icon, 2 logo, 3 main image,
 * 4 graphics).
 */
public class ImgBean implements Serializable {
    public String url;
    public int w;
    public int h;
    public Ext ext;

    public static class Ext implements Serializable {
        public int type;
    }
}
