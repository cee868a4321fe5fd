package com.zero.tan.data.remote.bean.request;

/**
 * The device section of a Tan ad request (make, model, OS, network). builder.AdRequestBuilder, which would fill it, is missing, so it goes out empty.
 */
public class DeviceBean {
}
