package com.zero.tan.data.remote.bean.request;

/**
 * One query parameter of a Tan request URL.
 */
public class HttpProperty {

    public String key;
    public String value;

    public HttpProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
