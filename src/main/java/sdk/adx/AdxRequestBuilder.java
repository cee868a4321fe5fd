/*
 * Serialises ADX ad requests and video player parameters to strings. buildRequestBody fills one
 * cached AdxRequestBody with app, device, screen, network, identifier and location data on first
 * use, then on later calls refreshes only some fields before converting it with JsonUtil.
 * buildVideoParamJson builds a new AdxRequestVideoParam from an ad's video and tracking data on
 * every call. Both return an empty string when anything throws, so callers see no exception.
 */
package sdk.adx;

import android.os.Build;
import android.util.Log;

import com.transsion.json.JsonUtil;
import com.zero.adx.data.bean.request.AdxImpBean;
import com.zero.adx.data.bean.request.AdxRequestBody;
import com.zero.adx.data.bean.request.AdxRequestVideoParam;
import com.zero.adx.data.bean.response.NativeBean;

import config.AppConfig;

import device.DeviceInfo;

import ad.model.AdData;

import appinfo.AppInfoProvider;
import device.DeviceTypeUtils;
import screen.ScreenInfo;
import sdk.UserAgentUtil;

import java.util.List;
import java.util.Locale;

import app.ads.sdk.DeviceInfoUtils;
import app.ads.sdk.LocationHelper;
import app.ads.sdk.SdkLoggers;

public class AdxRequestBuilder {
    /**
     * Shared across calls without locking. Fields set only on first use, such as screen size,
     * location and make, keep their first values for the life of the process.
     */
    private static AdxRequestBody cachedRequestBody;
    private static AdxRequestVideoParam cachedVideoParam;

    /**
     * Joins the items with commas, so [a, b, c] gives "a,b,c", and null or empty input gives "".
     * An empty item is overwritten by the next one while rst is still empty, so ["", "b"] gives
     * "b".
     */
    private static String joinStrings(List<String> arr) {
        if (arr != null && arr.size() > 0) {
            String rst = "";

            for (String item : arr) {
                if (rst.equals("")) {
                    rst = item;
                } else {
                    rst += "," + item;
                }
            }

            return rst;
        }

        return "";
    }

    /**
     * Drops the first character, so "abc" becomes "bc". A null or empty string throws, and the
     * caller's catch turns that into an empty result.
     */
    private static String stripFirstChar(String str) {
        return str.substring(1);
    }

    public static String buildRequestBody(List<AdxImpBean> impList, boolean openVideo) {
        try {
            if (cachedRequestBody == null) {
                cachedRequestBody = new AdxRequestBody();
                cachedRequestBody.token = AppConfig.getToken();
                cachedRequestBody.appid = AppConfig.getAppId();
                cachedRequestBody.appver = String.valueOf(AppInfoProvider.getAppInfo());
                cachedRequestBody.sdkver = "4.3.0.26.1";
                cachedRequestBody.ua = UserAgentUtil.getUserAgent();
                cachedRequestBody.make = Build.MANUFACTURER;
                cachedRequestBody.brand = Build.BRAND;
                cachedRequestBody.model = Build.MODEL;
                cachedRequestBody.sw = ScreenInfo.getScreenWidth();
                cachedRequestBody.sh = ScreenInfo.getScreenHeight();
                cachedRequestBody.sd = ScreenInfo.getDensity();
                cachedRequestBody.os = "Android";
                cachedRequestBody.osv = Build.VERSION.RELEASE;
                cachedRequestBody.lang = Locale.getDefault().getLanguage();
                cachedRequestBody.conn = DeviceTypeUtils.getNetworkClass();

                // videoprotocol is set to 500 when video is requested. Later calls reset it to the
                // default when video is not requested.
                if (openVideo)
                    cachedRequestBody.videoprotocol = 500;

                cachedRequestBody.mcc = DeviceInfoUtils.getMcc();
                cachedRequestBody.mnc = DeviceInfoUtils.getMnc();
                cachedRequestBody.carrier = DeviceInfoUtils.getSubscriberId();
                cachedRequestBody.gaid = DeviceInfo.getGaid();
                cachedRequestBody.ifidMd5 = DeviceInfo.getIfidMd5();
                cachedRequestBody.anid = DeviceInfo.getAndroidId();
                cachedRequestBody.mac = "";

                LocationHelper locpl = new LocationHelper();
                // Latitude and longitude are narrowed from double to float before they are stored.
                cachedRequestBody.lat = (float) locpl.getLatitude();
                cachedRequestBody.lon = (float) locpl.getLongitude();
                cachedRequestBody.accuracy = locpl.getAccuracy();
                cachedRequestBody.osp = DeviceInfoUtils.isAndroidGo() ? 1 : 0;
                cachedRequestBody.lite = AppConfig.isLite() ? 1 : 0;
                cachedRequestBody.impList = impList;
            } else {
                // Refreshed on every later call: token, appid, language, network class, gaid and
                // the impression list. All other fields keep their first values.
                cachedRequestBody.token = AppConfig.getToken();
                cachedRequestBody.appid = AppConfig.getAppId();
                cachedRequestBody.lang = Locale.getDefault().getLanguage();
                cachedRequestBody.conn = DeviceTypeUtils.getNetworkClass();
                cachedRequestBody.gaid = DeviceInfo.getGaid();
                cachedRequestBody.impList = impList;

                if (openVideo)
                    cachedRequestBody.videoprotocol = 500;
                else
                    cachedRequestBody.videoprotocol = new AdxRequestBody().videoprotocol;
            }


            return JsonUtil.toJson(cachedRequestBody);
        } catch (Throwable th) {
            SdkLoggers.tanLogger.info(Log.getStackTraceString(th));
        }

        return "";
    }

    public static String buildVideoParamJson(AdData adItem, String gdmId, String imageStr) {
        try {
            cachedVideoParam = new AdxRequestVideoParam();

            if (adItem.getVideo() != null) {
                // Only a video that is a NativeBean.Video works here; any other type throws and
                // the method yields "". Without a video, width, height, src, pic and type keep
                // their defaults.
                NativeBean.Video video = (NativeBean.Video) adItem.getVideo();

                cachedVideoParam.width = video.w;
                cachedVideoParam.height = video.h;
                cachedVideoParam.src = video.url;
                cachedVideoParam.pic = video.cover_url;
                cachedVideoParam.type = video.mime;
            }

            cachedVideoParam.bg = stripFirstChar(imageStr);
            cachedVideoParam.debugger = AppConfig.isDebug() ? 1 : 0;
            cachedVideoParam.uid = adItem.rid();
            cachedVideoParam.pid = gdmId;
            cachedVideoParam.sdk_ver = AppConfig.SDK_VERSION;
            cachedVideoParam.app_ver = String.valueOf(AppInfoProvider.getAppInfo());

            // Holds every impression tracking url joined by commas, or an empty string when there
            // are none.
            cachedVideoParam.imp_track = joinStrings(adItem.impTrackUrl());
            // This uses toString(), not JsonUtil.
            return cachedVideoParam.toString();
        } catch (Throwable th) {
            SdkLoggers.tanLogger.info(Log.getStackTraceString(th));
        }

        return "";
    }
}
