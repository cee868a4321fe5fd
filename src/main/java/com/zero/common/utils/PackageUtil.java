package com.zero.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * package utils
 */
public class PackageUtil {

    /**
     * check apk exist & version big than a specific value
     *
     * @param context context
     * @param pkgName  package name
     * @param versionLimit smallest version code
     *
     * @return package exist
     */
    public static boolean checkApkExist(Context context, String pkgName, int versionLimit){
        // Any lookup failure, such as the package not being installed, leaves this null and yields
        // false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Throwable t) {
        }

        if(packageInfo ==  null) {
            return false;
        } else if(packageInfo.versionCode >= versionLimit){
            return true;
        } else {
            return false;
        }
    }

    /**
     * check fb app exist
     *
     * @param context context
     * @return install
     */
    public static boolean checkExistFB(Context context) {

        /*
          facebook apk
         */
        int appVersion = 0;
        boolean installFB = checkApkExist(context, "com.facebook.katana", appVersion);
        // True if either of the two packages is installed; the second is only checked when the
        // first is missing.
        installFB = installFB || checkApkExist(context, "com.facebook.lite", appVersion);

        if(installFB){
            return true;
        }

        return false;
    }
}
