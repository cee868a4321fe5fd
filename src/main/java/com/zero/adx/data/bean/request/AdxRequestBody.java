/*
 * Carries the values of one ad request as public fields with no logic. Fields that are never
 * assigned keep Java defaults: zero for the numbers, and null for the strings and impList.
 */
package com.zero.adx.data.bean.request;

import java.util.List;

/** The body of an ADX ad request: app, device, network, location and the impressions asked. */
public class AdxRequestBody {
    public String token;
    public int appid;
    public String appver;
    public String sdkver;
    public String ua;
    public String make;
    public String brand;
    public String model;
    public int sw;
    public int sh;
    public float sd;
    public String os;
    public String osv;
    public String lang;
    public int conn;
    public int videoprotocol;
    public String mcc;
    public String mnc;
    public String carrier;
    public String gaid;
    public String ifidMd5;
    public String anid;
    public String mac;
    public float lat;
    public float lon;
    public int accuracy;
    public int osp;
    public int lite;
    public List<AdxImpBean> impList;
}
