/*
 * Holds the media config as plain values: ConfigData with a nested AdSwitch of per-network
 * switches and Keywords by brand. Nothing here reads or acts on the values. The int fields stay 0
 * and the object fields null until their setters run. The accessors keep the field names as they
 * stand, such as getAd_config and getMsg.
 */
package com.zero.mediation.bean;

/**
 * The media config the server answers for the app: its ad switch, off-duration (hours), splash
 * jump switch, silence days, per-network switches and sensitive keywords by brand.
 */
public class MediaConfig {

    public static class ConfigData {
        private int adFlag;
        private int offdur;
        private int splashJump;
        private int silenceDays;
        /**
         * Null until setAd_config runs, so callers must check before reading a network's switch.
         */
        private AdSwitch ad_config;
        /**
         * Null until setMsg runs, just like ad_config.
         */
        private Keywords msg;

        public int getAdFlag() { return adFlag; }
        public void setAdFlag(int adFlag) { this.adFlag = adFlag; }
        public int getOffdur() { return offdur; }
        public void setOffdur(int offdur) { this.offdur = offdur; }
        public int getSplashJump() { return splashJump; }
        public void setSplashJump(int splashJump) { this.splashJump = splashJump; }
        public int getSilenceDays() { return silenceDays; }
        public void setSilenceDays(int silenceDays) { this.silenceDays = silenceDays; }
        public AdSwitch getAd_config() { return ad_config; }
        public void setAd_config(AdSwitch ad_config) { this.ad_config = ad_config; }
        public Keywords getMsg() { return msg; }
        public void setMsg(Keywords msg) { this.msg = msg; }

        @Override
        public String toString() {
            // Leaves out ad_config and msg, so the string shows only the four int settings.
            return "ConfigData{adFlag=" + adFlag + ", offdur=" + offdur + ", splashJump=" + splashJump
                    + ", silenceDays=" + silenceDays + "}";
        }
    }

    /**
     * One int switch per network, each 0 until set; this class gives the values no meaning.
     */
    public static class AdSwitch {
        private int fan;
        private int admob;
        private int tan;
        private int adx;

        public int getFan() { return fan; }
        public void setFan(int fan) { this.fan = fan; }
        public int getAdmob() { return admob; }
        public void setAdmob(int admob) { this.admob = admob; }
        public int getTan() { return tan; }
        public void setTan(int tan) { this.tan = tan; }
        public int getAdx() { return adx; }
        public void setAdx(int adx) { this.adx = adx; }
    }

    /**
     * One keyword string per brand, plus one for all other brands; each is null until set.
     */
    public static class Keywords {
        private String itel;
        private String infinix;
        private String tecno;
        private String other;

        public String getItel() { return itel; }
        public void setItel(String itel) { this.itel = itel; }
        public String getInfinix() { return infinix; }
        public void setInfinix(String infinix) { this.infinix = infinix; }
        public String getTecno() { return tecno; }
        public void setTecno(String tecno) { this.tecno = tecno; }
        public String getOther() { return other; }
        public void setOther(String other) { this.other = other; }
    }
}
