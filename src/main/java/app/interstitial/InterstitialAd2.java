/*
 * Turns a loaded AdData into an InterstitialBean, launches TAdActivity with it, and turns that
 * activity's broadcasts back into listener callbacks and event reports. InterstitialPlatformAd
 * supplies the ad data, placement id, listener and NativeAdItem. loadAd must run before show,
 * because show does nothing until loadAd has built the bean and created the receiver. Every
 * broadcast action is the ad's unique id followed by a ReceiverActions suffix, so each ad instance
 * hears only its own click, close, show and error events. Error events and destroy unregister the
 * receiver, as can close events, after which show no longer launches anything.
 */
package app.interstitial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.zero.ta.common.activity.TAdActivity;
import com.zero.ta.common.bean.InterstitialBean;

import screen.ScreenInfo;

import ad.listener.AdEventListener;
import ad.model.AdData;
import ad.report.AdEventReporter;
import ad.report2.EventProperties;

import app.ads.sdk.ImageCacheHelper;
import app.ads.sdk.SdkLoggers;
import app.context.AppContextHolder;

import error.AdError;
import ad.common.ReceiverActions;

import java.lang.ref.WeakReference;

public class InterstitialAd2 {

    /**
     * Built by loadAd and passed to TAdActivity by show; its render type is also read back for
     * impression reports.
     */
    private InterstitialBean interstitialBean = null;
    private AdData adBean;
    private InterstitialPlatformAd platformAd = null;
    /**
     * Non-null only after a render path in loadAd has run and before unregistration; show uses it
     * as its readiness check.
     */
    private InterstitialReceiver receiver;//广播接收器
    /**
     * Copied from the placement id in loadAd and used as the placement for ad_close reports.
     */
    private String posId = null;


    public InterstitialAd2(InterstitialPlatformAd sdk) {
        this.platformAd = sdk;
    }

    /**
     * 广告点击 上报
     */
    private void reportClick(String clickedUrl) {
        // Delegates to the NativeAdItem with the application context; called from the receiver
        // when the click broadcast carries a non-empty ad_clicked_url.
        platformAd.getSdkAd().handleClick(AppContextHolder.getContext(), clickedUrl, adBean);
    }

    /**
     * 获取广播action前缀
     */
    private String getBroadcastPrefix() {
        // The unique id is derived from adBean, so it is only meaningful after loadAd has set
        // adBean; the same value goes into the bean and is used both for registration and for
        // matching in onReceive.
        return platformAd.getSdkAd().getUniqueId(adBean);
    }


    /**
     * 广告点击 上报，没有点击链接的情况
     */
    private void reportClickWithoutUrl() {
        platformAd.getSdkAd().handleClick(AppContextHolder.getContext(), null, adBean);
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver2() {
        // All four actions share the per-ad prefix and are registered on the application context.
        IntentFilter filter = new IntentFilter();
        filter.addAction(getBroadcastPrefix() + ReceiverActions.ACTION_CLICK);
        filter.addAction(getBroadcastPrefix() + ReceiverActions.ACTION_CLOSE);
        filter.addAction(getBroadcastPrefix() + ReceiverActions.ACTION_SHOW);
        filter.addAction(getBroadcastPrefix() + ReceiverActions.ACTION_ERROR);
        // On API 33 and above the exported flag is passed, and RECEIVER_NOT_EXPORTED keeps other
        // apps from delivering these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppContextHolder.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AppContextHolder.getContext().registerReceiver(receiver, filter);
        }
        SdkLoggers.sdkLogger.debug("registerInterstitialAdReceiver");
    }

    /**
     * 解绑广播接收器
     */
    private void unregisterReceiver2() {
        // The null check plus the reset make a second call a no-op, for example a close event
        // followed by destroy.
        if (receiver != null) {
            AppContextHolder.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void destroy() {
        unregisterReceiver2();
        SdkLoggers.sdkLogger.debug("destroy");
    }

    public void loadAd() {
        // Snapshots the ad data and placement from the platform ad; adBean stays null if the load
        // callback has not stored one.
        adBean = platformAd.getAdBean();
        posId = platformAd.getPlacementId();

        if (adBean != null) {
            interstitialBean = new InterstitialBean();
            interstitialBean.setDpl(adBean.deepLink());
            interstitialBean.setBroadCastPrefix(getBroadcastPrefix());

            // ADM 插屏
            if (platformAd.getSdkAd().isAdmAd(adBean)) {
                interstitialBean.setRenderType(3);
                interstitialBean.setRenderContent(adBean.adm());
                SdkLoggers.sdkLogger.debug("ADM impression");
                // An existing receiver is reused on repeated loads, but registration runs each
                // time.
                if (receiver == null) {
                    receiver = new InterstitialReceiver(this, platformAd.getListener());
                }
                // 注册接收器
                registerReceiver2();
                //回调
                if (platformAd.getListener() != null) {
                    // The listener is notified through onClose as soon as the receiver is
                    // registered, since markup needs no asset fetch first.
                    platformAd.getListener().onClose();
                }

                // H5 插屏
            } else if (platformAd.getSdkAd().isH5Ad(adBean)) {
                interstitialBean.setRenderType(2);
                interstitialBean.setRenderContent(adBean.h5());
                SdkLoggers.sdkLogger.debug("webview impression");
                if (receiver == null) {
                    receiver = new InterstitialReceiver(this, platformAd.getListener());
                }
                // 注册接收器
                registerReceiver2();

                if (platformAd.getListener() != null) {
                    platformAd.getListener().onClose();
                }
            } else if (!TextUtils.isEmpty(adBean.imageUrl())) {
                interstitialBean.setRenderType(1);
                interstitialBean.setRenderContent(adBean.imageUrl());
                SdkLoggers.sdkLogger.debug("imageView impression");
                //缓存取拿图片
                ImageCacheHelper.preloadImage(new ImageCacheHelper.CacheRequest(platformAd.getAdType(), platformAd.getPlacementId(), adBean.rid(), 2, platformAd.sdkParams), adBean.imageUrl(), 3, new ImageCacheHelper.CacheCallback() {
                    @Override
                    public void onSuccess() {
                        if (receiver == null) {
                            receiver = new InterstitialReceiver(InterstitialAd2.this, platformAd.getListener());
                        }
                        // 注册接收器
                        registerReceiver2();
                        if (platformAd.getListener() != null) {
                            platformAd.getListener().onClose();
                        }
                    }

                    @Override
                    public void onError(AdError error) {
                        if (platformAd.getListener() != null) {
                            platformAd.getListener().onError(error);
                        }
                    }
                });

            } else {
                //广告无效
                if (platformAd.getListener() != null) {
                    platformAd.getListener().onError(AdError.INVALID_AD);
                }
            }

        } else {
            if (platformAd.getListener() != null) {
                // Code 10002 is also the default code read from error broadcasts.
                platformAd.getListener().onError(new AdError(10002, "mAdBean is null"));
            }
        }
    }

    public void show() {
        // Both checks must pass: a receiver shows that a render path finished registering, and
        // adBean shows that loadAd ran.
        if (receiver != null && adBean != null) {
            Intent intent = new Intent(AppContextHolder.getContext(),
                    TAdActivity.class);
            // NEW_TASK is needed because the launch uses the application context rather than an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("InterstitialBean", interstitialBean);
            AppContextHolder.getContext().startActivity(intent);
        }
    }

    /**
     * Holds the owner and listener through weak references. If the owner has been collected,
     * onReceive drops the event; if only the listener has been collected, the listener callbacks
     * are skipped.
     */
    private static class InterstitialReceiver extends BroadcastReceiver {
        private WeakReference<InterstitialAd2> ownerRef;
        private WeakReference<AdEventListener> listenerRef;

        InterstitialReceiver(InterstitialAd2 interstitialAd, AdEventListener listener) {
            this.ownerRef = new WeakReference<>(interstitialAd);
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action == null) return;

                InterstitialAd2 owner = ownerRef.get();
                if (owner != null) {
                    // For a click, the ad reports through reportClick or reportClickWithoutUrl
                    // depending on the ad_clicked_url extra, notifies the listener, then sends a
                    // click event with coordinates and screen data.
                    if (action.equals(owner.getBroadcastPrefix() + ReceiverActions.ACTION_CLICK)) { // 点击事件
                        SdkLoggers.sdkLogger.debug("receive interstitial click");
                        if (ownerRef.get() != null) {
                            String clickedUrl = intent.getStringExtra("ad_clicked_url");
                            if (!TextUtils.isEmpty(clickedUrl)) {
                                ownerRef.get().reportClick(clickedUrl);
                            } else {
                                ownerRef.get().reportClickWithoutUrl();
                            }
                        }
                        if (listenerRef.get() != null) {
                            listenerRef.get().onAdClicked();
                        }
                        EventProperties attrs = AdEventReporter.buildRequest(owner.platformAd.getPlacementId(),
                                owner.adBean.rid(),
                                2,
                                owner.platformAd.sdkParams,
                                "click");

                        // Coordinates default to 0 when point_x or point_y is absent. The screen
                        // value is width*height, so a 1080 by 2340 screen gives "1080*2340".
                        attrs.putInt("x", intent.getIntExtra("point_x", 0));
                        attrs.putInt("y", intent.getIntExtra("point_y", 0));
                        attrs.putString("screen", ScreenInfo.getScreenWidth() + "*" + ScreenInfo.getScreenHeight());
                        attrs.putString("dpi", "" + ScreenInfo.getDensityDpi());
                        // Events for ad type 1 also carry the data source and rts from the ad
                        // data; the impression branch adds the same pair.
                        if (owner.platformAd.getAdType() == 1) {
                            attrs.putInt("data_source", owner.adBean.dataSource());
                            attrs.putLong("rts", owner.adBean.rts());
                        }
                        owner.platformAd.getSdkAd().reportClick(owner.adBean, intent.getIntExtra("point_x", 0), intent.getIntExtra("point_y", 0), attrs
                        );
                    } else if (action.equals(owner.getBroadcastPrefix() + ReceiverActions.ACTION_CLOSE)) { // 关闭按钮事件
                        SdkLoggers.sdkLogger.debug("receive interstitial ad_close");
                        if (listenerRef.get() != null) {
                            listenerRef.get().onShowEnd();
                            //广告关闭后，解绑广播
                            owner.unregisterReceiver2();
                            owner.receiver = null;

                        }
                        // The close event uses posId captured in loadAd, while the click and
                        // impression events read the placement id from the platform ad.
                        EventProperties attrs = AdEventReporter.buildRequest(owner.posId,
                                owner.adBean.rid(),
                                2, owner.platformAd.sdkParams,
                                "ad_close");
                        AdEventReporter.report(owner.platformAd.getAdType(), "ad_close", attrs);
                    } else if (action.equals(owner.getBroadcastPrefix() + ReceiverActions.ACTION_ERROR)) { // 错误事件
                        SdkLoggers.sdkLogger.debug("receive interstitial error");
                        if (listenerRef.get() != null) {
                            // A missing error_code extra becomes 10002.
                            listenerRef.get().onError(new AdError(intent.getIntExtra("error_code", 10002), intent.getStringExtra("error_msg")));
                        }

                        // After an error the receiver is unregistered and cleared whether or not a
                        // listener is present.
                        owner.unregisterReceiver2();
                        owner.receiver = null;

                    } else if (action.equals(owner.getBroadcastPrefix() + ReceiverActions.ACTION_SHOW)) {
                        // 显示事件
                        SdkLoggers.sdkLogger.debug("receive interstitial show");

                        EventProperties attrs = AdEventReporter.buildRequest(owner.platformAd.getPlacementId(), owner.adBean.rid(), 2, owner.platformAd.sdkParams, "imp");
                        // Records which render type (1, 2 or 3) was shown.
                        attrs.putInt("render", owner.interstitialBean.getRenderType());
                        if (owner.platformAd.getAdType() == 1) {
                            attrs.putInt("data_source", owner.adBean.dataSource());
                            attrs.putLong("rts", owner.adBean.rts());
                        }
                        owner.platformAd.getSdkAd().reportImpression(owner.adBean, attrs);
                    }
                }
            }
        }
    }
}
