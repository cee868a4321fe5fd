/*
 * Reads the screen-size class and the active network through the app context and turns them into
 * the small integer codes the ad SDK sends. getNetworkClass and isNetworkAvailable both go through
 * activeNetwork, so a missing connectivity service counts as no network for both.
 */
package device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.context.AppContextHolder;

/**
 * Device type and network state as the ad SDK reads them.
 */
public class DeviceTypeUtils {

    /**
     * 1 for a tablet, 0 for a phone.
     */
    public static int getDeviceType() {
        // The mask keeps only the size bits: SMALL 1, NORMAL 2, LARGE 3, XLARGE 4. LARGE and
        // XLARGE therefore give 1, and UNDEFINED 0 counts as a phone.
        int layout = AppContextHolder.getContext().getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
    }

    /**
     * -101 Wi-Fi, 1 2G, 2 3G, 3 4G, 0 unknown, -1 no network.
     */
    public static int getNetworkClass() {
        NetworkInfo info = activeNetwork();
        // This check comes first, so a disconnected Wi-Fi network gives -1, not -101.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return -101;
        }
        // Any other connected type, such as Ethernet, gives 0.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 3;
            // Subtypes that are not listed, such as NETWORK_TYPE_NR or NETWORK_TYPE_UNKNOWN, give
            // 0.
            default:
                return 0;
        }
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isRequestAllowed() {
        return isNetworkAvailable();
    }

    /**
     * The SDK runs from Android 4.4 on.
     */
    public static boolean isSupported() {
        // KITKAT is API level 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and the callers
        // treat that as no connection.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
