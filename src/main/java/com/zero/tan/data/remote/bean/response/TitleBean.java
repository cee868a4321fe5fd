package com.zero.tan.data.remote.bean.response;

import java.io.Serializable;

/**
 * The title asset of a native ad.
 */
public class TitleBean implements Serializable {
    public String text;
}
