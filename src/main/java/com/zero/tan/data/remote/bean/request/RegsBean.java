package com.zero.tan.data.remote.bean.request;

/**
 * The regulation section (privacy flags) of a Tan ad request. builder.AdRequestBuilder sends it without fields.
 */
public class RegsBean {
}
