/*
 * Refreshes the mediation configuration from the server no more often than the cached interval
 * allows, and stores the result in SpUtil preferences. syncMediaConfig first requires a network,
 * then isSyncDue compares the time since config_last_load_time with config_offdur_time hours; only
 * then is a MediaRequest started against the URL from buildMediaConfigUrl. A successful ConfigData
 * response updates the timestamp, flags, interval, splash switch, silence days, per-network
 * switches and brand keywords, then lets TAdManager re-run its silence and ad source setup. A
 * failed request still stamps the time and sets a one-hour interval, so failures are retried at
 * most hourly.
 */
package com.zero.mediation.config;

import android.os.Build;
import android.text.TextUtils;

import device.DeviceInfo;
import appinfo.AppInfoProvider;
import device.DeviceTypeUtils;
import request.MediaRequest;

import com.zero.common.bean.TAdErrorCode;
import com.zero.common.constant.Constants;
import com.zero.common.utils.AdLogUtil;
import com.zero.common.utils.SpUtil;
import com.zero.mediation.bean.MediaConfig;
import com.zero.mediation.response.ObjectResponseListener;

import java.util.Locale;

public class MediaConfigSync {

    /**
     * With nothing stored both values are 0, so the first call is always due; with an interval of
     * 24 hours the next request waits until more than 86,400,000 ms have passed.
     */
    private static boolean isSyncDue() {
        //小时
        long offDur = SpUtil.getInstance().getInt("config_offdur_time", 0) * 60L * 60 * 1000;
        long lastLoadTime = SpUtil.getInstance().getLong("config_last_load_time", 0L);
        return System.currentTimeMillis() - lastLoadTime > offDur;
    }

    public static void syncMediaConfig() {

        // Returning here writes no timestamp, so the next call after connectivity returns tries
        // again.
        if (!DeviceTypeUtils.isNetworkAvailable()) {
            AdLogUtil.Log().d("MediaSync", "network error");
            return;
        }

        if (!isSyncDue()) {
            // not right time
            AdLogUtil.Log().d("MediaSync", "media sync is not right time");
            return;
        }

        //客户端缓存时间到了，请求配置接口，重新获取最新配置信息
        AdLogUtil.Log().d("MediaSync", "media sync request");

        // The listener is built with the no-argument constructor, so its callbacks are posted to
        // the looper of the thread calling syncMediaConfig.
        new MediaRequest().setListener(new ObjectResponseListener<MediaConfig.ConfigData>() {
            @Override
            protected void onRequestSuccess(int code, MediaConfig.ConfigData configData) {

                // A null body stores nothing, not even the timestamp, so the sync stays due and
                // the next call requests again.
                if (configData != null) {
                    AdLogUtil.Log().d("MediaSync", "MediaConfig is+" + configData.toString());
                    SpUtil.getInstance().putLong("config_last_load_time", System.currentTimeMillis());
                    SpUtil.getInstance().putInt("ad_flag", configData.getAdFlag());
                    SpUtil.getInstance().putInt("config_offdur_time", configData.getOffdur());
                    // The preference and Constants.splashJumpSwitch are only written on a change,
                    // and both get the same value.
                    if (Constants.splashJumpSwitch != configData.getSplashJump()) {
                        SpUtil.getInstance().putInt("config_splash_jump", configData.getSplashJump());
                        Constants.splashJumpSwitch = configData.getSplashJump();
                    }

                    // Stored before syncServerConfig runs, because updateSilence reads
                    // silence_days to decide whether silence is over; outside silence the value is
                    // not written.
                    if (TAdManager.isSilence()) {
                        SpUtil.getInstance().putIntSync("silence_days", configData.getSilenceDays());
                    }

                    // Runs even without ad_config or msg, so ad sources can start as soon as the
                    // silence window ends.
                    TAdManager.syncServerConfig();

                    if (null != configData.getAd_config()) {
                        SpUtil.getInstance().putInt("fan", configData.getAd_config().getFan());
                        SpUtil.getInstance().putInt("admob", configData.getAd_config().getAdmob());
                        SpUtil.getInstance().putInt("tan", configData.getAd_config().getTan());
                        SpUtil.getInstance().putInt("adx", configData.getAd_config().getAdx());
                    }
                    // Brands are tried in the order itel, infinix, tecno with a lowercase contains
                    // test, and the first one with a non-empty keyword string wins; a matching
                    // brand whose string is empty falls through, so an itel device then takes the
                    // other string if that is set. If no branch applies, the previously stored
                    // sensitive_keywords stay.
                    if (null != configData.getMsg()) {
                        if (!TextUtils.isEmpty(configData.getMsg().getItel())
                                && Build.BRAND.toLowerCase(Locale.ROOT).trim().contains("itel")) {
                            AdLogUtil.Log().d("MediaSync", "band is " + Build.BRAND.toLowerCase().trim());
                            SpUtil.getInstance().putString("sensitive_keywords", configData.getMsg().getItel());
                        } else if (!TextUtils.isEmpty(configData.getMsg().getInfinix())
                                && Build.BRAND.toLowerCase(Locale.ROOT).trim().contains("infinix")) {
                            AdLogUtil.Log().d("MediaSync", "band is " + Build.BRAND.toLowerCase().trim());
                            SpUtil.getInstance().putString("sensitive_keywords", configData.getMsg().getInfinix());
                        } else if (!TextUtils.isEmpty(configData.getMsg().getTecno())
                                && Build.BRAND.toLowerCase(Locale.ROOT).trim().contains("tecno")) {
                            AdLogUtil.Log().d("MediaSync", "band is " + Build.BRAND.toLowerCase().trim());
                            SpUtil.getInstance().putString("sensitive_keywords", configData.getMsg().getTecno());
                        } else if (!TextUtils.isEmpty(configData.getMsg().getOther())) {
                            AdLogUtil.Log().d("MediaSync", "band is " + Build.BRAND.toLowerCase().trim());
                            SpUtil.getInstance().putString("sensitive_keywords", configData.getMsg().getOther());
                        }
                    }
                }
            }

            @Override
            protected void onRequestError(TAdErrorCode error) {
                //加载失败也更新加载时间戳，并把离线时长设为1小时
                SpUtil.getInstance().putLong("config_last_load_time", System.currentTimeMillis());
                // With the interval set to 1 hour, isSyncDue stays false for the next 3,600,000
                // ms, so a failing server is asked at most hourly.
                SpUtil.getInstance().putInt("config_offdur_time", 1);
                AdLogUtil.Log().e("MediaSync", "error msg " + error.getErrorMessage());
            }
        }).setUrl(buildMediaConfigUrl()).start();
    }


    /**
     * Query values are appended in a fixed order; appid reads -1 until TAdManager.init has stored
     * a config, and isSilence is written as true or false.
     */
    private static String buildMediaConfigUrl() {
        StringBuilder sb = new StringBuilder(ServerManager.getMediaConfigUrl());
        sb.append("?")
                .append("appid=").append(TAdManager.getAppId())
                .append("&")
                .append("gaid=").append(DeviceInfo.getGaid())
                .append("&")
                .append("isSilence=").append(TAdManager.isSilence())
                .append("&")
                .append("appver=").append(AppInfoProvider.getAppInfo())
                .append("&")
                .append("sdkver=").append("1.6.0.3")
                .append("&")
                .append("lang=").append(Locale.getDefault().getLanguage())
                .append("&")
                .append("brand=").append(Build.BRAND)
                .append("&")
                .append("model=").append(Build.MODEL);
        return sb.toString();
    }
}
