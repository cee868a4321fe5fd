/*
 * Checks whether a package is installed, optionally at a minimum versionCode, and treats any
 * lookup failure, such as the package not being found, as not installed.
 */
package app.ads.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtils {
    public static boolean isInstalledWithMinVersion(Context context, String packageName, int minVersionCode) {
        PackageInfo packageInfo = null;
        try{
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        }catch (Throwable ee){
            ee.printStackTrace();
        }
        // Example: minVersionCode 100 with an installed versionCode of 99 gives false; 100 gives
        // true.
        return packageInfo != null && packageInfo.versionCode >= minVersionCode;
    }

    public static boolean isInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try{
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        }catch (Throwable ignore){}
        return packageInfo != null;
    }

}
