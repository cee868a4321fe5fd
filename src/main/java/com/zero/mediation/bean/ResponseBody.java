/*
 * Carries one ad-slot response from the server: status code and message, request and slot ids,
 * fill count, timing values and the list of NetWork entries to try. isExpires measures from
 * lastLoadTime, which is set through its setter or the full constructor, and compares the time
 * since then with offdur hours. isNetWorkEmpty tells whether any network came back. The shorter
 * constructor leaves cid, cwaittime and lastLoadTime at their defaults, while the longer one sets
 * every field.
 */
package com.zero.mediation.bean;

import java.util.ArrayList;

import app.annotation.BindingOptions;

public class ResponseBody {
    private int code;
    private int cid;
    //请求id
    private String rid;
    // 返回的错误提示消息
    private String msg;
    //对应的mediationID
    private String slotid;
    private int adt;
    //广告填充数量
    private int adnum = 1;
    private int navt;
    //广告获取离线时长，单位：小时
    private int offdur = 0;
    //广告等待时间
    private int waitime = 0;
    private int cwaittime = 0;

    private int model;

    @BindingOptions
    private ArrayList<NetWork> network;

    //加载时间 默认为0
    private Long lastLoadTime = 0L;

    public ResponseBody() {
    }

    /**
     * Leaves cid and cwaittime at 0 and lastLoadTime at 0L, so with a positive offdur isExpires
     * reports expired until setLastLoadTime is called.
     */
    public ResponseBody(int code, String rid, String msg, String slotid,int adt,
                        int adnum, int navt, int offdur, int waitime, int model,
                        ArrayList<NetWork> network) {
        this.code = code;
        this.rid = rid;
        this.msg = msg;
        this.slotid = slotid;
        this.adt = adt;
        this.adnum = adnum;
        this.navt = navt;
        this.offdur = offdur;
        this.waitime = waitime;
        this.model = model;
        this.network = network;
    }

    public int getAdnum() {
        return adnum;
    }

    public int getAdt() {
        return adt;
    }

    public int getCid() {
        return cid;
    }

    public int getCode() {
        return code;
    }

    public int getCwaittime() {
        return cwaittime;
    }

    public Long getLastLoadTime() {
        return lastLoadTime;
    }

    public int getModel() {
        return model;
    }

    public String getMsg() {
        return msg;
    }

    public int getNavt() {
        return navt;
    }

    public ArrayList<NetWork> getNetwork() {
        return network;
    }

    public int getOffdur() {
        return offdur;
    }

    public String getRid() {
        return rid;
    }

    public String getSlotid() {
        return slotid;
    }

    public int getWaitime() {
        return waitime;
    }

    /**
     * Expired means more than offdur hours lie between now and lastLoadTime; Math.abs also
     * measures a stamp in the future by its distance, so a clock moved back counts as elapsed time
     * too.
     */
    public boolean isExpires(){

        if (offdur<=0){ return true; }

        // Converts hours to milliseconds in long arithmetic through 60L, so a large offdur cannot
        // overflow int; for offdur 2 the window is 2 * 3,600,000 = 7,200,000 ms.
        long tmp=offdur*60L*60*1000;

        // 偏移量大于了超时时间则过期
        return Math.abs(System.currentTimeMillis()-lastLoadTime)>tmp;
    }

    public boolean isNetWorkEmpty(){

       // True both for a missing list and for an empty one, so callers need only one check.
       return null==network||network.isEmpty();
    }

    public void setAdnum(int adnum) {
        this.adnum = adnum;
    }

    public void setAdt(int adt) {
        this.adt = adt;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCwaittime(int cwaittime) {
        this.cwaittime = cwaittime;
    }

    public void setLastLoadTime(Long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNavt(int navt) {
        this.navt = navt;
    }

    public void setNetwork(ArrayList<NetWork> network) {
        this.network = network;
    }

    public void setOffdur(int offdur) {
        this.offdur = offdur;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }

    public void setWaitime(int waitime) {
        this.waitime = waitime;
    }

    @Override
    public String toString() {
        return "ResponseBody{" +
                "code=" + code +
                ", cid=" + cid +
                ", rid='" + rid + '\'' +
                ", msg='" + msg + '\'' +
                ", slotid='" + slotid + '\'' +
                ", adt=" + adt +
                ", adnum=" + adnum +
                ", navt=" + navt +
                ", offdur=" + offdur +
                ", waitime=" + waitime +
                ", cwaittime=" + cwaittime +
                ", model=" + model +
                ", network=" + network +
                ", lastLoadTime=" + lastLoadTime +
                '}';
    }

    /**
     * Sets every field, lastLoadTime included; passing null there leaves isExpires unable to unbox
     * it.
     */
    public ResponseBody(int code, int cid, String rid, String msg, String slotid, int adt, int adnum, int navt, int offdur, int waitime, int cwaittime, int model, ArrayList<NetWork> network, Long lastLoadTime) {
        this.code = code;
        this.cid = cid;
        this.rid = rid;
        this.msg = msg;
        this.slotid = slotid;
        this.adt = adt;
        this.adnum = adnum;
        this.navt = navt;
        this.offdur = offdur;
        this.waitime = waitime;
        this.cwaittime = cwaittime;
        this.model = model;
        this.network = network;
        this.lastLoadTime = lastLoadTime;
    }
}
