package device;

import android.content.Context;
import android.os.Build;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.context.AppContextHolder;

/**
 * Device identifiers and SIM data read from the system, for the ad and tracking SDKs.
 */
public class DeviceInfo {

    private static String gaid;

    /**
     * The advertising id; empty while no advertising-id provider has set one.
     */
    public static String getGaid() {
        return gaid == null ? "" : gaid;
    }

    public static void setGaid(String id) {
        gaid = id;
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAid() {
        return getAndroidId();
    }

    public static String getDeviceId() {
        return getGaid();
    }

    public static String getDeviceUuid() {
        return getAndroidId();
    }

    /**
     * The app instance id; empty without an installations service.
     */
    public static String getIid() {
        return "";
    }

    /**
     * The subscriber id; empty without the phone-state permission.
     */
    public static String getImsi() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The device's IMEI; empty without the phone-state permission.
     */
    public static String getImei() {
        try {
            String imei = telephony().getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The MD5 of the device's IMEI, empty without one. */
    public static String getIfidMd5() {
        String imei = getImei();
        return imei.isEmpty() ? "" : ef.HashUtils.hash(imei);
    }

    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) AppContextHolder.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getSimOperator() {
        TelephonyManager manager = telephony();
        return manager == null || manager.getSimOperator() == null ? "" : manager.getSimOperator();
    }

    public static String getNetworkOperator() {
        TelephonyManager manager = telephony();
        return manager == null || manager.getNetworkOperator() == null ? "" : manager.getNetworkOperator();
    }

    /** The client's build as "manufacturer/device/display", the last field of the media config's control params. */
    public static String getClientInfo() {
        return Build.MANUFACTURER + "/" + Build.DEVICE + "/" + Build.DISPLAY;
    }

    public static JSONObject getDeviceInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("osv", Build.VERSION.RELEASE);
            json.put("aid", getAndroidId());
            json.put("gaid", getGaid());
            json.put("op", getSimOperator());
        } catch (JSONException e) {
            // not thrown for non-null string values
        }
        return json;
    }
}
