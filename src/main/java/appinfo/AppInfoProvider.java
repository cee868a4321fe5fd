package appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.context.AppContextHolder;

/**
 * The host app's package name and version, as the ad and tracking SDKs report them.
 */
public class AppInfoProvider {

    public static String getPackageName() {
        return AppContextHolder.getContext().getPackageName();
    }

    /** What the ADX ads' unique ids start with: the app's package. */
    public static String getIdPrefix() {
        return getPackageName();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getAppInfo() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
