/*
 * Runs one splash ad slot: the constructor gets an ad source from AdManager for the source type
 * and attaches the adEventListener callbacks to it. load() starts the source loading and asks
 * AdManager for a splash through a static SplashLoadListener, which reports the load result, may
 * strip the deep link, caches the item's images and hands the item to AdManager. Ad data then
 * reaching adEventListener builds a SplashAd renderer that either shows or preloads by material
 * type. showSplash fills the container with the ad view plus hint and countdown overlays, while
 * click, error, close and impression callbacks report events and forward to the listener in
 * options.
 */
package ad.splash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.AdNative;

import com.zero.ta.common.bean.TaNativeInfo;

import device.DeviceTypeUtils;
import screen.ScreenInfo;

import ad.listener.AdInteractionListener;
import ad.listener.AdRequest;
import ad.listener.ExtendedAdListener;

import error.AdError;

import image.GifLoader;

import app.context.AppContextHolder;

import ad.model.AdData;

import ad.report.AdEventReporter;

import app.ads.sdk.ImageCacheHelper;
import app.ads.sdk.SdkLoggers;

import widget.CountDownView;

import res.SplashColors;
import res.SplashDimens;
import res.SplashStrings;

import manager.AdManager;

import ad.report2.EventProperties;

import java.util.ArrayList;
import java.util.List;

public class SplashAd2 {

    /**
     * Host layout that receives the ad view and both overlays; fadeOutAndRemove and destroy clear
     * every child from it.
     */
    private ViewGroup container = null;

    private Context context = null;

    /**
     * Rebuilt in renderAd each time ad data arrives; show() does nothing while it is still null.
     */
    private SplashAd renderer = null;

    private AdNative adSource = null;

    /**
     * Request id of the current ad item, empty until data arrives; skip and fill reports send it,
     * while load and click reports send an empty id.
     */
    private String adRid = "";

    /**
     * Taken from AdManager's getSdkParams for this source type and passed as the slot argument of
     * every report built here.
     */
    public String slotId = "";

    protected String placementId = "";
    protected AdRequest options = new AdRequest.AdRequestBuilder().build();

    private String splashImageUrl = null;

    // 倒计时
    private CountDownView countDownView;

    /**
     * Static, so each load() replaces the listener of any earlier instance.
     */
    private static SplashLoadListener loadListener;

    /**
     * Static because the static SplashLoadListener reads it; setDeepLinkAllowed therefore changes
     * the setting for every instance.
     */
    public static boolean deepLinkAllowed = true;
    /**
     * Set only when adSource.handleClick returns true; it stops the countdown's onFinish from
     * calling onExpose.
     */
    protected boolean clicked;

    /**
     * Field initializers run before this body, so adEventListener is already built when it is
     * attached to adSource on the last line; sourceType must be stored before the AdManager
     * lookups that use it.
     */
    public SplashAd2(
        Context context,
        ViewGroup container,
        int sourceType,
        String placementId) {
        this.container = container;
        this.context = context;
        this.sourceType = sourceType;
        this.placementId = placementId;
        slotId = AdManager.getInstance(sourceType).getSdkParams();
        adSource = AdManager.getInstance(sourceType).getAdNative(placementId);
        adSource.setListener(adEventListener);
    }

    /**
     * Sent only from load(), and only when AdManager accepted the splash request.
     */
    private void reportLoadRequest() {
        EventProperties params = AdEventReporter
            .buildRequest(placementId, "", 4, slotId, "load");
        AdEventReporter.report(sourceType, "load", params);
    }

    /**
     * Copies three settings into the listener at call time; passing null throws here, and the
     * default options stay in effect until this is called.
     */
    public void setOptions(AdRequest options) {
        this.options = options;
        adEventListener.loading = options.isAutoShow();
        adEventListener.preloaded = options.isShowByApk();
        adEventListener.interceptListener = options.getInterceptListener();
    }

    public void setDeepLinkAllowed(boolean deepLinkAllowed) {
        this.deepLinkAllowed = deepLinkAllowed;
    }

    /**
     * Forwards the id to adSource so the source and the reports built here use the same placement.
     */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
        adSource.setPlacementId(placementId);
    }

    private AdInteractionListener clickListener;

    public void setClickListener(AdInteractionListener listener) {
        this.clickListener = listener;
    }

    private AdData adBean;
    private TaNativeInfo nativeInfo;

    /**
     * Needs ad data and a renderer, so it is a no-op before the ad callback fires; material types
     * 3 and 4 are not shown here, type 3 being handled by preloadSplash in renderAd. For type 1 it
     * calls showSplash(1, gifLoader).
     */
    public void show(GifLoader gifLoader) {
        if (context == null || adBean == null || renderer == null) {
            SdkLoggers.sdkLogger.error("contex is null or mAdBean is null");
            return;
        }
        if (adBean.materielType() != 4 && adBean.materielType() != 3) {
            renderer.showSplash(1, gifLoader);
        }
    }

    /**
     * Detaches the ad view from any earlier parent first, because a View can have only one parent
     * and addView would throw otherwise; the overlays are added after the ad view so they draw on
     * top of it.
     */
    void showSplash() {
        View splashView = renderer.getAdView();
        if (splashView == null) {
            SdkLoggers.sdkLogger.warn("Splash view is null");
            return;
        }
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        if (splashView.getParent() != null) {
            ((ViewGroup) (splashView.getParent())).removeView(splashView);
        }
        container.addView(splashView, adParams);
        addHintView();
        addCountDownView();
    }

    public Context getContext() {
        return context;
    }

    AdData getAdBean() {
        return adBean;
    }

    /**
     * 跳过上报
     */
    protected void reportSkip() {
        EventProperties params = AdEventReporter.buildRequest(placementId,
            adRid, 4, slotId, "skip");
        // Sends -1 as the countdown time when no ad data has arrived.
        params.putInt("coutime", null == adBean ? -1 : adBean.splashCountTime());
        AdEventReporter.report(sourceType, "skip", params);
    }

    /**
     * 填充上报
     */
    protected void reportFill(int fillResult, int reason, String image,
                              String icon) {

        // Success and failure share this event; for source type 1 it also carries data_source 1
        // and the current time as rts.
        EventProperties params = AdEventReporter.buildRequest(placementId, adRid, 4, slotId, "fill");
        params.putInt("result", fillResult);
        params.putInt("reason", reason);
        params.putString("icon", icon);
        params.putString("image", image);
        if (sourceType == 1) {
            params.putInt("data_source", 1);
            params.putLong("rts", System.currentTimeMillis());
        }
        AdEventReporter.report(sourceType, "fill", params);
    }

    /**
     * The fade animation is created and started but never set on a view, so the visible effect is
     * the container being emptied after the delay; with a duration of 0 the removal is posted to
     * run on the next pass of the main loop.
     */
    private void fadeOutAndRemove(long duration) {
        AlphaAnimation hideLogoAnim = new AlphaAnimation(1.0f, 0f);
        hideLogoAnim.setDuration(duration);
        hideLogoAnim.start();
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
            }
        }, duration);
    }

    /**
     * Places the hint at the top, offset from the start side for left-to-right layouts and from
     * the end side otherwise, using EDGE_MARGIN and TOP_MARGIN.
     */
    private void addHintView() {
        final TextView hintView = new TextView(context);
        hintView.setText(SplashStrings.HINT_TEXT);

        int paddingH = context.getResources().getDimensionPixelOffset(SplashDimens.HINT_PADDING_H);
        int paddingV = context.getResources().getDimensionPixelOffset(SplashDimens.HINT_PADDING_V);
        hintView.setPadding(paddingH, paddingV, paddingH, paddingV);
        hintView.setTextColor(context.getResources().getColor(SplashColors.HINT_TEXT_COLOR));
        hintView.setBackgroundColor(context.getResources().getColor(SplashColors.HINT_BACKGROUND));
        RelativeLayout.LayoutParams hintLayout =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (hintView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            hintLayout.setMarginStart(
                context.getResources().getDimensionPixelOffset(SplashDimens.EDGE_MARGIN));
        } else {
            hintLayout.setMarginEnd(
                context.getResources().getDimensionPixelOffset(SplashDimens.EDGE_MARGIN));
        }
        hintLayout.topMargin = context.getResources().getDimensionPixelOffset(SplashDimens.TOP_MARGIN);
        container.addView(hintView, hintLayout);
    }

    /**
     * Reads adBean without a null check, so it relies on showSplash being reached only after ad
     * data arrived; the countdown starts from splashCountTime and is aligned to the parent's end.
     */
    private void addCountDownView() {
        countDownView = new CountDownView(context);
        countDownView.setStartTime(adBean.splashCountTime());
        countDownView.setCountDownTimerListener(new CountDownView.CountDownListener() {
            @Override
            public void onFinish() {
                // Expose is reported only when the countdown runs out without a handled ad click.
                if (clickListener != null && !clicked) {
                    clickListener.onExpose();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onClick() {
                // A tap on the countdown is a skip: stop the timer, forward onClick and send the
                // skip report.
                if (countDownView != null) {
                    countDownView.stop();
                }

                if (clickListener != null) {
                    clickListener.onClick();
                }
                reportSkip();
            }
        });
        RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        if (countDownView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            textParam.setMarginEnd(
                context.getResources().getDimensionPixelOffset(SplashDimens.EDGE_MARGIN));
        } else {
            textParam.setMarginStart(
                context.getResources().getDimensionPixelOffset(SplashDimens.EDGE_MARGIN));
        }
        textParam.topMargin = context.getResources().getDimensionPixelOffset(SplashDimens.TOP_MARGIN);

        // Width uses getDimensionPixelSize, which rounds and yields at least one pixel for a
        // nonzero size, while the other dimensions use getDimensionPixelOffset, which truncates.
        int width = context.getResources().getDimensionPixelSize(SplashDimens.COUNTDOWN_WIDTH);
        int height = context.getResources().getDimensionPixelOffset(SplashDimens.COUNTDOWN_HEIGHT);
        textParam.width = width;
        textParam.height = height;
        textParam.addRule(RelativeLayout.ALIGN_PARENT_END);
        container.addView(countDownView, textParam);
    }

    /**
     * 开屏网盟广告事件
     **/
    private ExtendedAdListener adEventListener = new ExtendedAdListener() {

        // Uses the first item of a non-empty list as the current ad; a null or empty list is
        // ignored silently, and a null first item sends error 10002 to the options listener.
        @Override
        public void onAdsLoadFailed(List<AdData> adItems) {
            if (null != adItems && adItems.size() > 0) {
                adBean = adItems.get(0);
                if (adBean == null) {
                    if (options != null && options.getListener() != null) {
                        SdkLoggers.sdkLogger.info("onError,AdBean is null");
                        options.getListener().onError(new AdError(10002, "AdBean is empty"));
                    }
                    return;
                }
                splashImageUrl = adBean.splashImage();

                adRid = adBean.rid();
                renderAd();
            }
        }

        // Material type 3 resolves native info from adSource and preloads it, stopping silently
        // when none is returned; type 1 and every other type call showSplash(3, null).
        private void renderAd() {
            renderer = new SplashAd(SplashAd2.this);
            if (adBean.materielType() == 1) {
                renderer.showSplash(3, null);

            } else if (adBean.materielType() == 3) {
                nativeInfo = adSource.getNativeInfo(adBean);
                if (nativeInfo == null) {
                    return;
                }
                renderer.preloadSplash(nativeInfo);
            } else {
                renderer.showSplash(3, null);
            }
        }

        // Reports a failed fill with the error code, empties the container at once and then
        // forwards the error.
        @Override
        public void onError(AdError error) {
            reportFill(0, error.getErrorCode(), "0", "0");
            fadeOutAndRemove(0);
            if (options != null && options.getListener() != null) {
                SdkLoggers.sdkLogger.info("onError");
                options.getListener().onError(error);
            }
        }

        // The click report is always sent with coordinates 0,0 and screen as "width*height", for
        // example "1080*2340"; only a click that handleClick accepts sets clicked and notifies the
        // listener, otherwise the deep link, landing page and permission are logged.
        @Override public void onAdClicked() {
            boolean isSkip = adSource.handleClick(container.getContext(), null, adBean);
            EventProperties params =
                AdEventReporter.buildRequest(placementId, "", 4, slotId, "click");
            params.putInt("x", 0);
            params.putInt("y", 0);
            params.putString("screen", ScreenInfo.getScreenWidth() + "*" + ScreenInfo.getScreenHeight());
            //dpi ： 单位英寸中有像素点的数目  dpi = sqrt(width^2 + height^2) / diagonal
            params.putString("dpi", ScreenInfo.getDensityDpi() + ""); //屏幕的dpi
            if (getSourceType() == 1) {
                params.putInt("data_source", 1);
                params.putLong("rts", System.currentTimeMillis());
            }
            adSource.reportClick(adBean, 0, 0, params);
            if (isSkip) {
                clicked = true;
                if (options != null && options.getListener() != null) {
                    SdkLoggers.sdkLogger.info("onAdClicked");
                    options.getListener().onAdClicked();
                }
            } else {
                SdkLoggers.sdkLogger.info(
                    "splash is not skip// dpl=" + adBean.deepLink() + "landingPage=" + adBean
                        .landingPage() + "isAllow=" + deepLinkAllowed);
            }
        }

        @Override
        public void onClose() {
            // Reason 1012 marks ad data with neither a deep link nor a landing page; with either
            // one present, or with no ad data, the fill is reported with reason 0.
            int reason = 0;
            if (adBean != null && TextUtils.isEmpty(adBean.deepLink())
                && TextUtils.isEmpty(adBean.landingPage())) {
                reason = 1012;
            }
            reportFill(1, reason, "1", "1");
            if (options != null && options.getListener() != null) {
                SdkLoggers.sdkLogger.info("onAdLoaded");
                options.getListener().onClose();
            }
        }

        // Both this and onReady clear the container after a 100 ms delay.
        @Override
        public void onShowEnd() {
            fadeOutAndRemove(100);
        }

        @Override
        public void onReady() {
            fadeOutAndRemove(100);
        }

        // Dereferences adBean, so it must only fire after ad data arrived; it sends an "imp" event
        // with render 1 through adSource, taking data_source and rts from the ad for source type
        // 1, and logs a second message one second later.
        @Override
        public void onError() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SdkLoggers.sdkLogger.info("Splash Ad showed");
                }
            }, 1000);

            EventProperties params =
                AdEventReporter.buildRequest(placementId, adBean.rid(), 4, slotId, "imp");
            params.putInt("render", 1);
            if (sourceType == 1) {
                params.putInt("data_source", adBean.dataSource());
                params.putLong("rts", adBean.rts());
            }
            adSource.reportImpression(adBean, params);

            if (options != null && options.getListener() != null) {
                SdkLoggers.sdkLogger.info("onAdShow");
                options.getListener().onError();
            }
        }
    };

    /**
     * Detaches the countdown listener so a late tick cannot call back into this object, then
     * empties the container.
     */
    public void destroy() {
        adSource.destroy();
        if (countDownView != null) {
            countDownView.stop();
            countDownView.setCountDownTimerListener(null);
            countDownView = null;
        }
        container.removeAllViews();
        SdkLoggers.sdkLogger.info("destroy");
    }

    public String getSplashImageUrl() {
        return splashImageUrl;
    }

    ExtendedAdListener getAdEventListener() {
        return adEventListener;
    }

    String getPlacementId() {
        return placementId;
    }

    /**
     * On an unsupported device no request is made and the error goes through
     * adEventListener.onError, which reports a failed fill and clears the container.
     */
    public void load() {
        if (!DeviceTypeUtils.isSupported()) {
            if (adEventListener != null) {
                adEventListener.onError(AdError.NOT_SUPPORTED);
            }
            return;
        }
        adSource.loadAd();
        // A new listener is made for each load so its start time, and therefore the reported load
        // duration, is measured from this call.
        loadListener = new SplashLoadListener(placementId, sourceType);
        boolean rst = AdManager.getInstance(sourceType).requestSplash(placementId, loadListener);
        if (rst) {
            reportLoadRequest();
        }
    }

    int getSourceType() {
        return sourceType;
    }

    protected int sourceType;

    /**
     * Static and holding no outer reference, it keeps only the placement, source type, start time
     * and the rid of the loaded item for its reports.
     */
    private static class SplashLoadListener extends ExtendedAdListener {
        String rid;
        String placementId = null;

        long startTime = 0;
        int sourceType;

        SplashLoadListener(String placementId, int sourceType) {
            this.startTime = System.currentTimeMillis();
            this.placementId = placementId;
            this.sourceType = sourceType;
        }

        @Override
        public void onError(AdError error) {
            reportLoadResult(0, error.getErrorCode());
        }

        /**
         * Load success is reported before image caching starts, and the item reaches
         * AdManager.cacheSplash only if caching succeeds; type 3 caches the native icon and image,
         * while every other type caches the splash image.
         */
        @Override
        public void onAdsLoaded(List<AdData> adItems) {
            if (null != adItems && adItems.size() > 0) {
                AdData adItem = adItems.get(0);
                if (adItem == null) {
                    SdkLoggers.sdkLogger.warn("adItem is null,terminate flow");
                    return;
                }
                rid = adItem.rid();
                SdkLoggers.sdkLogger.info(
                    "onAdResponse // dpl=" + adItem.deepLink() + "ldp=" + adItem.landingPage() + "isAllow="
                        + deepLinkAllowed);
                if (shouldOpenDeepLink(deepLinkAllowed, adItem)) {
                    adItem.setDeepLink("");
                    SdkLoggers.sdkLogger.info("set splash deeplink null");
                }
                List<String> urls = new ArrayList<>();
                int materialType = adItem.materielType();
                if (materialType == 1) {
                    urls.add(adItem.splashImage());
                } else if (materialType == 3) {
                    String nativeIcon = adItem.splashNativeIcon();
                    String nativeImage = adItem.splashNativeImage();
                    urls.add(nativeIcon);
                    urls.add(nativeImage);
                } else {
                    urls.add(adItem.splashImage());
                }
                reportLoadResult(1, 0);
                ImageCacheHelper.cacheUrls(
                    new ImageCacheHelper.CacheRequest(1, placementId, adItem.rid(), 4,
                        AdManager.getInstance(sourceType).getSdkParams()), urls,
                    new ImageCacheHelper.CacheCallback() {
                        @Override
                        public void onError(AdError error) {
                            SdkLoggers.sdkLogger.info("Splash Ad cache failed");
                        }

                        @Override
                        public void onSuccess() {
                            SdkLoggers.sdkLogger.info("Splash Ad cache success");
                            AdManager.getInstance(sourceType).cacheSplash(placementId, adItem);
                        }
                    });
            }
        }

        /**
         * True only when deep links are disallowed, the item has one, an activity resolves it, and
         * the target package (the item's bundle if set, else the resolved activity's package)
         * differs from this app; for example a link into another app is then cleared, while a link
         * into this app is kept.
         */
        private boolean shouldOpenDeepLink(boolean isAllow, AdData bean) {
            if (!isAllow && !TextUtils.isEmpty(bean.deepLink())) { //需要强制限制DPL为Null场景
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(bean.deepLink()));
                PackageManager pm = AppContextHolder.getContext().getPackageManager();
                List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
                ResolveInfo info =
                    pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfos.size() > 0 && info != null && !TextUtils.equals(
                    TextUtils.isEmpty(bean.bundle()) ? info.activityInfo.applicationInfo.packageName : bean.bundle(),
                    AppContextHolder.getContext().getPackageName())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Duration is now minus startTime, so a load begun at 1000 ms and answered at 1350 ms
         * reports 350; for source type 1 data_source is 2 here, unlike the fill and click reports.
         */
        protected void reportLoadResult(int loadResult, int reason) {
            EventProperties params = AdEventReporter
                .buildRequest(placementId, rid, 4, AdManager.getInstance(sourceType).getSdkParams(),
                    "load_result");
            params.putInt("result", loadResult);
            params.putInt("reason", reason);
            params.putLong("during", System.currentTimeMillis() - startTime);
            if (sourceType == 1) {
                params.putInt("data_source", 2);
                params.putLong("rts", System.currentTimeMillis());
            }
            AdEventReporter.report(sourceType, "load_result", params);
        }
    }
}
