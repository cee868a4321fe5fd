/*
 * Sends one tracking request to a caller-given URL, with device identifiers and the stored cache
 * count for a placement appended as query parameters. buildDeviceParams collects the values,
 * buildUrl appends them through UrlParamAppender, and a TrackReportTask sends the result with
 * retry following SdkState.
 */
package app.reporting;

import android.text.TextUtils;

import com.zero.tan.data.remote.bean.request.HttpProperty;

import ef.ContextInit;
import ads.util2.UrlParamAppender;
import device.DeviceInfo;
import net.jalvovia.TrackReportTask;
import config.SdkState;

import java.util.ArrayList;

public class CacheNumReporter {
    private static String buildUrl(String uri, ArrayList<HttpProperty> httpProperties) {
        return UrlParamAppender.appendParams(uri, httpProperties);
    }

    @SuppressWarnings("SameParameterValue")
    private static void addProperty(ArrayList<HttpProperty> list, String key, String s, String df) {
        if (list == null) {
            list = new ArrayList<HttpProperty>();
        }
        // Null or empty values fall back to df, so every key is still added, here as an empty
        // string.
        if (TextUtils.isEmpty(s)) {
            s = df;
        }
        list.add(new HttpProperty(key, s));
    }

    /**
     * @param uri       上报url
     * @param placementId 激活缓存的位置id 用于回上报
     */
    public static void sendReport(String uri, String placementId) {
        String url = buildUrl(uri, buildDeviceParams(placementId));
        new TrackReportTask().setUrl(url).setRetryEnabled(
                SdkState.isRetryEnabled()).execute();
    }

    private static ArrayList<HttpProperty> buildDeviceParams(String placementId) {
        ArrayList<HttpProperty> params = new ArrayList<>();
        addProperty(params, "imei", DeviceInfo.getImei(), "");

        addProperty(params, "imsi", DeviceInfo.getImsi(), "");

        addProperty(params, "android_id", DeviceInfo.getAndroidId(), "");

        // 从SharedPreFerences中获取当前位置的cache_num
        String cacheNum = ContextInit.getPreferences("ta_sdk_tan").getString("cache_num" + placementId, "0");

        // The preference key is "cache_num" followed directly by the placement id. A count that
        // was never stored defaults to "0" and is still sent; only a blank stored value drops the
        // parameter.
        if(!"".equals(cacheNum.trim())){
            addProperty(params,"cache_num",cacheNum,"");
        }
        return params;
    }
}
