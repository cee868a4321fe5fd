package com.zero.adx.data.bean.response;

import java.util.List;

/** The ADX server's answer: code 0 for success, its message, the response id and the ads. */
public class AdResponseBody {
    public int code;
    public String msg;
    public String rid;
    public List<AdBean> ads;

    @Override
    public String toString() {
        return "AdResponseBody{code=" + code + ", msg='" + msg + "', rid='" + rid + "', ads=" + (ads == null ? 0 : ads.size()) + "}";
    }
}
