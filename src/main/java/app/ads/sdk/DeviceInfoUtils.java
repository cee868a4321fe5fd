/*
 * Collects device, locale and SIM details for the SDK as plain strings. The values are read from
 * Android build fields, the default locale, resource configuration, DeviceInfo and a system
 * property read by reflection. getDeviceId folds a digit summary of build fields together with
 * hardware identifiers into one hash. IMSI-based methods return "" instead of failing when the
 * IMSI is empty or too short, and getLocaleInfo returns "" when resources or configuration are
 * absent.
 */
package app.ads.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.context.AppContextHolder;
import device.DeviceTypeUtils;
import ef.HashUtils;
import device.DeviceInfo;

import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceInfoUtils {
    /**
     * 获取指定的systemProperty
     *
     * @param propName 制定property的key
     * @param def      如果没有则返回的默认值
     * @return 返回property的值
     */
    private static String getSystemProperty(String propName, String def) {
        // SystemProperties is not part of the public SDK, so it is found by name and its
        // one-argument get is called as a static method, with null as the receiver.
        try {
            @SuppressLint("PrivateApi")
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getDeclaredMethod("get", String.class);
            return (String) get.invoke(null, propName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only when the reflective lookup or call throws; every failure is printed and
        // swallowed.
        return def;
    }

    /**
     * 构建设备指纹信息
     *
     * @return 设备指纹信息
     */
    private static String buildDeviceFingerprint() {
        StringBuilder fingerPrint = new StringBuilder();
        // Gives "35" plus one digit per build field, 15 characters in all. For example, a BRAND of
        // "google" has length 6 and adds the digit 6, and a 12-character MODEL adds 2.
        fingerPrint.append("35")
                .append(Build.BOARD.length() % 10)
                .append(Build.BRAND.length() % 10)
                .append(Build.CPU_ABI.length() % 10)
                .append(Build.DEVICE.length() % 10)
                .append(Build.DISPLAY.length() % 10)
                .append(Build.HOST.length() % 10)
                .append(Build.ID.length() % 10)
                .append(Build.MANUFACTURER.length() % 10)
                .append(Build.MODEL.length() % 10)
                .append(Build.PRODUCT.length() % 10)
                .append(Build.TAGS.length() % 10)
                .append(Build.TYPE.length() % 10)
                .append(Build.USER.length() % 10);
        return fingerPrint.toString();
    }

    public static String getSubscriberId() {
        return DeviceInfo.getImsi();
    }

    public static String getLanguageCountry() {
        // Uses the JVM default locale, not the resource configuration, e.g. "en-US".
        return Locale.getDefault().getLanguage() + '-' + Locale.getDefault().getCountry();

    }


    public static String getLocaleInfo() {
        final Context context = AppContextHolder.getContext();
        // Stays "" when resources or configuration are null; otherwise seven locale fields are
        // joined with "|", e.g. "US|en|United States|English|English (United States)|USA|eng".
        String localeInfo = "";
        if (context.getResources() != null) {
            if (context.getResources().getConfiguration() != null) {
                Locale locale = context.getResources().getConfiguration().locale;
                localeInfo = locale.getCountry() + "|";
                localeInfo = localeInfo + locale.getLanguage() + "|";
                localeInfo = localeInfo + locale.getDisplayCountry() + "|";
                localeInfo = localeInfo + locale.getDisplayLanguage() + "|";
                localeInfo = localeInfo + locale.getDisplayName() + "|";
                localeInfo = localeInfo + locale.getISO3Country() + "|";
                localeInfo = localeInfo + locale.getISO3Language();
            }
        }
        return localeInfo;
    }

    public static String getMcc() {
        String imsi = DeviceInfo.getImsi();
        SdkLoggers.sdkLogger.debug("imsi is " + imsi);
        if (!TextUtils.isEmpty(imsi)) {
            // The IMSI needs at least four characters, and the first three are returned, so
            // "310260..." gives "310".
            if (imsi.length() >= 4) {
                String mcc = imsi.substring(0, 3);
                SdkLoggers.sdkLogger.debug("mcc is " + mcc);
                return mcc;
            }
        }
        return "";
    }

    /**
     * The two characters after the first three of the IMSI. An IMSI shorter than 5 characters, or
     * an empty one, gives "".
     */
    public static String getMnc() {
        String imsi = DeviceInfo.getImsi();
        SdkLoggers.sdkLogger.debug("imsi is " + imsi);
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.length() >= 5) {
                String mnc = imsi.substring(3, 5);
                SdkLoggers.sdkLogger.debug("mnc is " + mnc);
                return mnc;
            }
        }
        return "";
    }

    public static String getDeviceId() {
        String deviceFinger = buildDeviceFingerprint();
        // Any change to the build-field digits, Android ID, device type, MAC or IMEI gives a
        // different identifier, because all five are concatenated in that order before the MD5
        // hash.
        return HashUtils.hash(deviceFinger + DeviceInfo.getAndroidId() +
                DeviceTypeUtils.getDeviceType() + DeviceInfo.getMacAddress() + DeviceInfo.getImei(), "MD5");
    }

    public static boolean isAndroidGo() {
        boolean isAndroidGo = false;
        try {
            String key = "os.go.support";
            String value = getSystemProperty(key, "");
            // A property value of "1" decides the answer; otherwise a case-insensitive "-GO-" in
            // the build display string does. Any exception leaves the result false.
            if ("1".equals(value)) {
                isAndroidGo = true;
            } else if (Build.DISPLAY.toUpperCase().contains("-GO-")) {
                isAndroidGo = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isAndroidGo;
    }
}
