package com.zero.common.utils;

import com.zero.common.bean.TAdNativeInfo;

/**
 * Switches shared by the mediation SDK.
 */
public class AdUtil {

    /**
     * Whether ad events go to Athena; TAdManager.enableTrack sets it.
     */
    public static boolean enableAlthena = true;

    /** Frees a native ad that will not be shown. */
    public static void release(TAdNativeInfo info) {
        if (info != null) {
            info.destroyAd();
        }
    }
}
