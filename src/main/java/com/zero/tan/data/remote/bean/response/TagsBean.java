package com.zero.tan.data.remote.bean.response;

import java.io.Serializable;

/**
 * A placeholder in a tracking URL: "ts" marks where the time goes, a value "x,y" the click point.
 */
public class TagsBean implements Serializable {
    public String key;
    public String value;
}
