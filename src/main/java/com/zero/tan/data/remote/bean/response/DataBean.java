package com.zero.tan.data.remote.bean.response;

import java.io.Serializable;

/**
 * A data asset of a native ad: its value and, in ext, its kind (2 the main description).
 */
public class DataBean implements Serializable {
    public String value;
    public Ext ext;

    public static class Ext implements Serializable {
        public int type;
    }
}
