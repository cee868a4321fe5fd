package com.zero.tan.data.remote.bean.response;

/**
 * Extras of an ad response: how many seconds the response may be kept for offline use.
 */
public class Ext {
    public int offline;
}
