/*
 * Fetches a remote media configuration and uses the keyword list it delivers to screen ad text.
 * requestMediaConfig builds query parameters from a fixed media version and id, the device
 * language and a pipe-delimited device string. It picks the test or production endpoint, and on
 * success writes flags and a comma-separated keyword list into the "ta_sdk_tan" preferences.
 * hasSensitiveContent later reads that stored list and tests each word against an ad's name and
 * description through containsKeyword. Nothing is requested while SdkState reports SSP closed.
 */
package app.reporting;

import android.os.Build;
import android.text.TextUtils;

import com.zero.tan.data.remote.bean.MediaConfig;
import com.zero.tan.data.remote.bean.request.HttpProperty;

import ef.ContextInit;

import app.ads.sdk.SdkLoggers;
import config.EnvConfig;
import config.SdkState;
import qh.ThreadManager;
import net.jalvovia.TrackReportTask;
import net.jalvovia.CertSocketFactories;
import callback.HttpCallback;
import error.AdError;
import device.DeviceInfo;
import ads.util2.UrlParamAppender;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class MediaConfigManager {
    private static String postMediaConfig(ArrayList<HttpProperty> httpProperties) {
        // Any non-zero environment mode selects the test endpoint. In both cases a JVM system
        // property, when set, replaces the built-in address.
        if (EnvConfig.getEnvMode() != 0) {
            return UrlParamAppender.appendParams(System.getProperty("tan.mediaConfigTestUrl", "https://test3.adserver.example/index.php?r=media-config/indexv1"),
                    httpProperties);
        } else {
            return UrlParamAppender.appendParams(System.getProperty("tan.mediaConfigUrl", "https://ads.adserver.example/index.php?r=media-config/indexv1"),
                    httpProperties);
        }
    }

    private static ArrayList<HttpProperty> buildMediaConfigParams(String mediav, String mediaid) {
        ArrayList<HttpProperty> parameters = new ArrayList<>();
        addProperty(parameters, "mediav", mediav, "");
        addProperty(parameters, "mediaid", mediaid, "");
        addProperty(parameters, "lang", Locale.getDefault().getLanguage(), "");
        // control_params is built from the same media version that is sent as mediav, so the two
        // values agree.
        addProperty(parameters, "control_params", buildControlParams(mediav), "");
        return parameters;
    }

    @SuppressWarnings("SameParameterValue")
    private static void addProperty(ArrayList<HttpProperty> list, String key, String s, String df) {
        if (list == null) {
            list = new ArrayList<HttpProperty>();
        }
        // Null or empty values are replaced by df, so every key appears in the query even when it
        // has no value.
        if (TextUtils.isEmpty(s)) {
            s = df;
        }
        list.add(new HttpProperty(key, s));
    }

    /**
     * 敏感词检查
     */
    public static boolean hasSensitiveContent(String aName, String aDesc) {
        // The check runs when at least one of name and description has text. With both empty, or
        // with no stored keywords, the result is false.
        if (!TextUtils.isEmpty(aDesc) || !TextUtils.isEmpty(aName)) {
            //获取敏感词列表
            String mediaSenWords = ContextInit.getPreferences("ta_sdk_tan").getString("keywords", "");
            if (mediaSenWords.length() > 0) {
                // Empty entries from doubled or trailing commas are skipped below. The description
                // is tested before the name, and the first hit returns true.
                String[] params = mediaSenWords.split(",");
                //遍历敏感词列表，并检索比对
                for (String mediaSenWord : params) {
                    if (!TextUtils.isEmpty(mediaSenWord)) {
                        if (containsKeyword(aDesc, mediaSenWord)) {
                            return true;
                        }
                        if (containsKeyword(aName, mediaSenWord)) {
                            return true;
                        }
                    }
                }
            }
        }
        SdkLoggers.sdkLogger.info("MediaControl", "sensitive check is pass");
        return false;
    }

    public static boolean containsKeyword(String matchedString, String keyword) {
        if (TextUtils.isEmpty(matchedString) || TextUtils.isEmpty(keyword)) {
            return false;
        }

        // A keyword with any character outside ASCII letters and digits (spaces, punctuation,
        // other scripts) uses substring matching on the lowercased, trimmed text. In this branch
        // the keyword itself is compared as stored, not lowercased.
        if (!isAlphanumeric(keyword)) {
            if (matchedString.toLowerCase().trim().contains(keyword)) {
                SdkLoggers.sdkLogger.warn("MediaControl", "is sensitive ,KeyWord is: " + keyword);
                SdkLoggers.sdkLogger.warn("MediaControl", "is sensitive ,content is: " + matchedString);
                return true;
            }
        } else {
            // An alphanumeric keyword must equal a whole token: the text is split on runs of other
            // characters, and tokens are compared ignoring case. For example "bet" matches "Bet
            // now!" but not "better".
            String[] splitStr = matchedString.split("[^a-zA-Z0-9]+");
            keyword = keyword.toLowerCase();
            for (String str : splitStr) {
                if (TextUtils.equals(str.toLowerCase(), keyword)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static ArrayList<HttpProperty> buildDefaultParams() {
        // Every config request carries these fixed values as mediav and mediaid, and the version
        // is also embedded in control_params.
        String mediaVersion = "4.3.0261";
        String mediaId = "001";
        return buildMediaConfigParams(mediaVersion, mediaId);
    }

    public static void requestMediaConfig() {
        //关闭SSP还关闭控制接口
        if (SdkState.isSspClosed()) {
            SdkLoggers.tanLogger.debug("SSP AAR closed media config");
            return;
        }
        SdkLoggers.tanLogger.debug("mediaConfigRequest() be called");

        // The callback parses the response into MediaConfig and stores its parts in preferences.
        // Failures are only logged, which leaves the previously stored values in place.
        final TrackReportTask httpTrackEvent = new TrackReportTask().setCallback(new HttpCallback(MediaConfig.class) {
            @Override
            protected void onFailure(AdError err) {
                SdkLoggers.tanLogger.error(err.getErrorMessage());
            }

            @Override
            protected void onSuccess(int code, Object data) {
                handleConfigResponse(code, (MediaConfig) data);
            }

            protected void handleConfigResponse(int response, MediaConfig config) {
                if (config != null) {
                    SdkLoggers.tanLogger.debug("MediaConfig is+" + config.toString());
                    // Only suc == 1 records the fetch time and ad_flag. The ad_config values below
                    // are stored whenever data is present, whatever suc is.
                    if (config.suc == 1) {
                        ContextInit.getPreferences("ta_sdk_tan").putLong("config_last_time",
                                System.currentTimeMillis());
                        ContextInit.getPreferences("ta_sdk_tan").putInt("ad_flag", config.adFlag);
                    }

                    if (config.data != null) {
                        if (config.data.ad_config != null) {
                            ContextInit.getPreferences("ta_sdk_tan").putInt("fan", config.data.ad_config.fan);
                            ContextInit.getPreferences("ta_sdk_tan").putInt("admob", config.data.ad_config.admob);
                            ContextInit.getPreferences("ta_sdk_tan").putInt("self", config.data.ad_config.self);
                        }
                        if (config.data.msg != null) {
                            // 按设备品牌匹配对应的敏感词
                            for (int i = 0; i < config.data.msg.size(); i++) {
                                MediaConfig.AdMsg adMsg = config.data.msg.get(i);
                                if (adMsg != null) {

                                    if (!TextUtils.isEmpty(adMsg.itel) &&
                                            Build.BRAND.toLowerCase(Locale.ROOT).trim().contains("itel")) {
                                        ContextInit.getPreferences("ta_sdk_tan").putString("keywords", adMsg.itel);
                                        return;
                                    }

                                    if (!TextUtils.isEmpty(adMsg.infinix) &&
                                            Build.BRAND.toLowerCase(Locale.ROOT).trim().contains("infinix")) {
                                        ContextInit.getPreferences("ta_sdk_tan").putString("keywords", adMsg.infinix);
                                        return;
                                    }

                                    if (!TextUtils.isEmpty(adMsg.tecno) &&
                                            Build.BRAND.toLowerCase(Locale.ROOT).trim().contains("tecno")) {
                                        ContextInit.getPreferences("ta_sdk_tan").putString("keywords", adMsg.tecno);
                                        return;
                                    }

                                    if (!TextUtils.isEmpty(adMsg.other)) {
                                        ContextInit.getPreferences("ta_sdk_tan").putString("keywords", adMsg.other);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // The URL with its parameters, the retry flag and a socket factory built from the
        // ThreadManager context are all set before execute starts the request.
        httpTrackEvent.setUrl(postMediaConfig(buildDefaultParams()))
                .setRetryEnabled(SdkState.isRetryEnabled()).setSocketFactory(
                CertSocketFactories.createSocketFactory(
                        ThreadManager.getContext()));
        httpTrackEvent.execute();
    }

    private static String buildControlParams(String mediaVersion) {
        StringBuffer controlParams = new StringBuffer();
        // The result has the form carrier-country|brand|model|imei|version|sdk|clientInfo, where
        // carrier is the IMSI, else the network operator, else empty.
        if (!TextUtils.isEmpty(DeviceInfo.getImsi())){
            controlParams.append(DeviceInfo.getImsi());
        }else if (!TextUtils.isEmpty(DeviceInfo.getNetworkOperator())){
            controlParams.append(DeviceInfo.getNetworkOperator());
        }else{
            controlParams.append("");
        }
        controlParams.append("-");
        controlParams.append(Locale.getDefault() == null ? "" : Locale.getDefault().getCountry());
        controlParams.append("|");
        // Brand and model are URL-encoded before being joined. If encoding throws, "||" keeps the
        // same number of separators.
        try {
            controlParams.append(URLEncoder.encode(Build.BRAND, "utf-8"));
            controlParams.append("|");
            controlParams.append(URLEncoder.encode(Build.MODEL, "utf-8"));
            controlParams.append("|");
        } catch (Throwable e) {
            e.printStackTrace();
            controlParams.append("||");
        }
        if (!TextUtils.isEmpty(DeviceInfo.getImei())){
            controlParams.append(DeviceInfo.getImei());
        }else{
            controlParams.append("");
        }
        controlParams.append("|");
        // An empty version still emits its separator, so field positions stay fixed. For example,
        // version "4.3.0261" on SDK level 30 gives "...|4.3.0261|30|" followed by the client info.
        if (!TextUtils.isEmpty(mediaVersion)){
            controlParams.append(mediaVersion);
            controlParams.append("|");
        }else{
            controlParams.append("|");
        }
        controlParams.append(Build.VERSION.SDK_INT);
        controlParams.append("|");
        controlParams.append(DeviceInfo.getClientInfo());
        SdkLoggers.tanLogger.debug("ControlParams =" + controlParams.toString());
        return controlParams.toString();
    }

    public static boolean isAlphanumeric(String paramString) {
        // Matches only a non-empty run of ASCII letters and digits. A null argument would throw,
        // which containsKeyword avoids by checking for empty first.
        return paramString.matches("^[a-z0-9A-Z]+$");
    }
}
