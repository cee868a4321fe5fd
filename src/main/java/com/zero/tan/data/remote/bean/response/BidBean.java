/*
 * One bid from a seat, whose ad markup setAdm splits into either raw markup or a parsed native ad.
 */
package com.zero.tan.data.remote.bean.response;

import com.transsion.json.JsonUtil;

import app.ads.sdk.SdkLoggers;
import ads.util2.AdBeanMapper;

public class BidBean {
    public String id;
    public String impid;
    public float price;
    public String adm = "";
    public String cid;
    public int h;
    public int w;
    public ExtBean ext;
    public String iurl;

    public NativeBean nativeBean;

    public String getAdm() {
        return adm;
    }

    /**
     * If isJson or parsing throws, the exception is printed and both fields keep their earlier
     * values. After a successful native parse getAdm returns an empty string, so native content
     * must be read from nativeBean.
     */
    public void setAdm(String adm) {
        try{
            // JSON markup is parsed as a native ad; anything else is kept as raw markup
            if (AdBeanMapper.isJson(adm)) {
                this.nativeBean = JsonUtil.fromJson(adm, NativeBean.class);
                this.adm = "";
            } else {
                this.adm = adm;
                this.nativeBean = null;
            }
            SdkLoggers.tanLogger.debug("BidBean"+ adm);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
