package com.zero.common.utils;

/**
 * Switches shared by the mediation SDK.
 */
public class AdUtil {

    /**
     * Whether ad events go to Athena; TAdManager.enableTrack sets it.
     */
    public static boolean enableAlthena = true;
}
