/*
 * Derives mobile country and network codes from the IMSI supplied by device.DeviceInfo, and
 * reports a fixed SDK version string.
 */
package ads.util;

import android.text.TextUtils;

import com.zero.common.utils.AdLogUtil;


public class DeviceInfo {

    public static String getImsi() {
        return device.DeviceInfo.getImsi();
    }

    public static String getMcc() {
        String imsi = device.DeviceInfo.getImsi();
        AdLogUtil.Log().d("DeviceUtil", "imsi is " + imsi);
        if (!TextUtils.isEmpty(imsi) && imsi.length() >= 3) {
            // First three digits are the country code, e.g. IMSI 12345... gives 123; a shorter or
            // empty IMSI gives an empty string.
            String mcc = imsi.substring(0, 3);
            AdLogUtil.Log().d("DeviceUtil", "mcc is " + mcc);
            return mcc;
        }
        return "";
    }

    public static String getMnc() {
        String imsi = device.DeviceInfo.getImsi();
        AdLogUtil.Log().d("DeviceUtil", "imsi is " + imsi);
        if (!TextUtils.isEmpty(imsi) && imsi.length() >= 5) {
            // Digits at index 3 and 4, e.g. 12345... gives 45; only two-digit network codes are
            // returned, and fewer than five digits give an empty string.
            String mnc = imsi.substring(3, 5);
            AdLogUtil.Log().d("DeviceUtil", "mnc is " + mnc);
            return mnc;
        }
        return "";
    }

    public static String getSdkVersion() {
        return "1.6.0.3";
    }
}
