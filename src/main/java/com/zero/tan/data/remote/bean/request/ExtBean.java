package com.zero.tan.data.remote.bean.request;

/**
 * The SDK extension section of a Tan ad request. builder.AdRequestBuilder sends it without fields.
 */
public class ExtBean {
}
