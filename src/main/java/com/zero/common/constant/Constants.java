/*
 * Shared ad constants: integer codes for ad networks and ad formats, and two lookups that turn
 * those codes into display names. It also holds one setting key and two public mutable static
 * fields that any class can read or change at run time.
 */
package com.zero.common.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {

    public static final String SK_KEY_SPLASH_JUMP = "config_splash_jump";

    /**
     * Public and mutable, and it starts at -1.
     */
    public static int splashJumpSwitch = -1;


    public static boolean LITE;

    /**
     * Source-only marker that the compiler drops, so it exists for compile-time checks only and
     * has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdSourceInt{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface AdTypeInt{}

    /**
     * Network codes; 8 is not defined, so getSourceName(8) falls to the default and returns
     * Unknow.
     */
    public interface AllianceType {
        int TAN = 1;
        int ADMOB = 2;
        int FAN = 3;
        int ADX = 4;
        int STARTAPP = 5;
        int CRITEO = 6;
        int MOPUB = 7;
        int UNITY = 9;
    }

    public interface AdType {
        int UNKNOW = -1;
        int BANNER = 1;
        int INTERSTITIAL = 2;
        int NATIVE = 3;
        int NATIVE_BANNER = 4;
        int ENTIRETY = 5;
        int REWARDED = 6;
    }

    /**
     * NATIVE and NATIVE_BANNER share one name, so getAdType(3) and getAdType(4) both return
     * Native; UNKNOW (-1) and any undefined code reach the default.
     */
    public static String getAdType(int adType) {
        switch (adType) {
            case Constants.AdType.BANNER:
                return "Banner";
            case Constants.AdType.INTERSTITIAL:
                return "Interstitia";
            case Constants.AdType.NATIVE:
            case Constants.AdType.NATIVE_BANNER:
                return "Native";
            case Constants.AdType.ENTIRETY:
                return "Entirety";
            case Constants.AdType.REWARDED:
                return "Rewarded";
            default:
                return "UNKNOW";
        }
    }

    public static String getSourceName(int source) {
        switch (source) {
            case Constants.AllianceType.TAN:
                return "Tan";
            case Constants.AllianceType.ADMOB:
                return "Admob";
            case Constants.AllianceType.FAN:
                return "Fan";
            case Constants.AllianceType.ADX:
                return "Adx";
            case Constants.AllianceType.STARTAPP:
                return "StartApp";
            case Constants.AllianceType.CRITEO:
                return "Criteo";
            case Constants.AllianceType.MOPUB:
                return "Mopub";
            case Constants.AllianceType.UNITY:
                return "Unity";
            default:
                return "Unknow";
        }
    }
}
