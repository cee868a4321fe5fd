package com.zero.tan.data.remote.bean;

import java.util.List;

/**
 * The Tan media config answer: suc 1 for success, the ad flag (2 disables ads), the networks
 * enabled and the sensitive keywords by device brand.
 */
public class MediaConfig {

    public int suc;
    public int adFlag;
    public Data data;

    public static class Data {
        public AdConfig ad_config;
        public List<AdMsg> msg;
    }

    public static class AdConfig {
        public int fan;
        public int admob;
        public int self;
    }

    public static class AdMsg {
        public String itel;
        public String infinix;
        public String tecno;
        public String other;
    }

    @Override
    public String toString() {
        return "MediaConfig{suc=" + suc + ", adFlag=" + adFlag + "}";
    }
}
