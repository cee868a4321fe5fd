package com.zero.common.bean;

/**
 * The values of one mediation tracking event (config request and result, ad load, fill, use,
 * expiry), built in the shapes the loaders need.
 */
public class TrackInfor {

    private String cid = "";
    private String tk = "";
    private String rid = "";
    private int nwId;
    private int aid;
    private String sid = "";
    private String nwpid = "";
    private int ccode;
    private int adt;
    private String deviceId = "";
    private String sdkv = "";
    private int appv;
    private int netType;
    private int code;
    private long cost;

    /** A network's load: config id, token, request id, network and its placement id, device. */
    public TrackInfor(String cid, String tk, String rid, int nwId, int aid, String sid, String nwpid,
                      int ccode, int adt, String deviceId, String sdkv, int appv, int netType) {
        this.cid = cid;
        this.tk = tk;
        this.rid = rid;
        this.nwId = nwId;
        this.aid = aid;
        this.sid = sid;
        this.nwpid = nwpid;
        this.ccode = ccode;
        this.adt = adt;
        this.deviceId = deviceId;
        this.sdkv = sdkv;
        this.appv = appv;
        this.netType = netType;
    }

    /** A slot's request before a config is known. */
    public TrackInfor(String sdkv, int appv, String tk, int aid, String sid, int adt, int netType, int code) {
        this(sdkv, appv, tk, aid, sid, adt, netType);
        this.code = code;
    }

    /** A config result: ccode -1 failed, 0 from the server, 1 from the cache. */
    public TrackInfor(String cid, String sdkv, int appv, String tk, int aid, String sid, int adt, int netType,
                      int ccode, int code) {
        this(sdkv, appv, tk, aid, sid, adt, netType);
        this.cid = cid;
        this.ccode = ccode;
        this.code = code;
    }

    /** A result with the time it took. */
    public TrackInfor(String cid, String sdkv, int appv, String tk, int aid, String sid, int adt, int netType,
                      int ccode, int code, long cost) {
        this(cid, sdkv, appv, tk, aid, sid, adt, netType, ccode, code);
        this.cost = cost;
    }

    /** A cached ad of a network and placement. */
    public TrackInfor(String cid, String sdkv, int appv, String tk, int aid, String sid, int adt, int nwId,
                      String nwpid, int netType, int ccode, int code) {
        this(cid, sdkv, appv, tk, aid, sid, adt, netType, ccode, code);
        this.nwId = nwId;
        this.nwpid = nwpid;
    }

    private TrackInfor(String sdkv, int appv, String tk, int aid, String sid, int adt, int netType) {
        this.sdkv = sdkv;
        this.appv = appv;
        this.tk = tk;
        this.aid = aid;
        this.sid = sid;
        this.adt = adt;
        this.netType = netType;
    }

    public String getCid() { return cid; }
    public String getTk() { return tk; }
    public String getRid() { return rid; }
    public int getNwId() { return nwId; }
    public int getAid() { return aid; }
    public String getSid() { return sid; }
    public String getNwpid() { return nwpid; }
    public int getCcode() { return ccode; }
    public int getAdt() { return adt; }
    public String getDeviceId() { return deviceId; }
    public String getSdkv() { return sdkv; }
    public int getAppv() { return appv; }
    public int getNetType() { return netType; }
    public int getCode() { return code; }
    public long getCost() { return cost; }
}
