package com.zero.tan.data.remote.bean.request;

/**
 * The SDK extension section of a Tan ad request. builder.AdRequestBuilder, which would fill it, is missing, so it goes out empty.
 */
public class ExtBean {
}
