package com.zero.tan.data.remote.bean.request;

/**
 * The device section of a Tan ad request (make, model, OS, network). builder.AdRequestBuilder sends it without fields.
 */
public class DeviceBean {
}
