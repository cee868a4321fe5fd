package com.zero.admoblibrary.util;

import com.google.android.gms.ads.AdRequest;

/**
 * Shared pieces of the AdMob adapters.
 */
public class PlatformUtil {

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
