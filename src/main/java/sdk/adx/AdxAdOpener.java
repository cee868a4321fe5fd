/*
 * Turns ADX ad beans into TaNativeInfo view models and opens an ad's destination. openAd tries its
 * routes in order: the ad's deep link, then the in-app TAdExposureActivity for ad type 4 with an
 * http landing page, then an external browser (first the com.android.chrome package, then any VIEW
 * handler). The private start helpers catch any Throwable and return false, and openAd uses that
 * result to move on to the next route. Each successful route in openAd reports a landing event
 * whose open_type is 4 for a deep link, 3 for the in-app page, 1 for Chrome and 2 for the default
 * browser.
 */
package sdk.adx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zero.adx.data.bean.response.AdBean;
import com.zero.adx.data.bean.response.NativeBean;
import com.zero.ta.common.activity.TAdExposureActivity;
import com.zero.ta.common.bean.TaNativeInfo;

import java.util.ArrayList;
import java.util.List;

import app.ads.sdk.PackageUtils;
import app.ads.sdk.SdkLoggers;

import ad.report2.EventProperties;

import ad.model.AdData;

import ad.report.AdEventReporter;

public class AdxAdOpener {
    /**
     * Copies the text fields and builds a large image and an icon. It returns null for a null
     * bean, for a bean without nativeBean, and when any setter throws, so callers must skip null
     * results.
     */
    private static TaNativeInfo toNativeInfo(AdBean ad) {
        if (ad == null || ad.nativeBean == null) {
            return null;
        }

        TaNativeInfo nativeInfo = new TaNativeInfo();
        try {
            nativeInfo.setSequenceId(String.valueOf(ad.id));
            nativeInfo.setVer(ad.nativeBean.ver);
            nativeInfo.setBrand(ad.nativeBean.brand);
            nativeInfo.setCtatext(ad.nativeBean.ctatext);
            nativeInfo.setDisplay(ad.nativeBean.display);
            nativeInfo.setDownloads(ad.nativeBean.download);
            nativeInfo.setLikes(ad.nativeBean.likes);
            nativeInfo.setDescription(ad.nativeBean.desc);
            nativeInfo.setTitle(ad.nativeBean.title);
            nativeInfo.setPrice(ad.nativeBean.price);
            nativeInfo.setRating(ad.nativeBean.rating);
            nativeInfo.setSaleprice(ad.nativeBean.saleprice);
            nativeInfo.setSponsor(ad.nativeBean.sponsor);
            nativeInfo.setPkgs(ad.bundle);

            TaNativeInfo.Image bigImg = new TaNativeInfo.Image();

            NativeBean.Video video = ad.nativeBean.getVideo();

            // When a video with a non-empty url exists, the big image takes the video's size and
            // cover_url and gets mime 3. Otherwise the static image is used, with zero sizes and
            // an empty url when that image is missing.
            if (video != null && !TextUtils.isEmpty(ad.nativeBean.getVideo().url)) {
                NativeBean.Video vr = ad.nativeBean.getVideo();
                bigImg.setH(vr.h);
                bigImg.setW(vr.w);
                bigImg.setImgUrl(vr.cover_url);
                bigImg.mime = 3;
            } else {
                bigImg.setH(ad.nativeBean.image == null ? 0 : ad.nativeBean.image.h);
                bigImg.setW(ad.nativeBean.image == null ? 0 : ad.nativeBean.image.w);
                bigImg.setImgUrl(ad.nativeBean.image == null ? "" : ad.nativeBean.image.img);
            }

            nativeInfo.setImage(bigImg);

            TaNativeInfo.Image icon = new TaNativeInfo.Image();
            icon.setH(ad.nativeBean.icon == null ? 0 : ad.nativeBean.icon.h);
            icon.setW(ad.nativeBean.icon == null ? 0 : ad.nativeBean.icon.w);
            icon.setImgUrl(ad.nativeBean.icon == null ? "" : ad.nativeBean.icon.img);
            nativeInfo.setIconImage(icon);

            nativeInfo.acImageUrl = ad.nativeBean.adchoice == null ? "" : ad.nativeBean.adchoice.imgurl;
            nativeInfo.acClickUrl = ad.nativeBean.adchoice == null ? "" : ad.nativeBean.adchoice.clickurl;

        } catch (Throwable th) {
            nativeInfo = null;
            SdkLoggers.adxLogger.info(Log.getStackTraceString(th));
        }

        return nativeInfo;
    }

    /**
     * Only an AdBean supplies a pmid; any other AdData sends an empty one. The event carries the
     * url that was used, during 0 and an empty land_url. It is passed to report with 2 as the
     * first argument, as the click and impression events in AdxBaseLoader are.
     */
    private static void reportLanding(AdData adItemNative, int adt, String landingPage, int openType) {
        EventProperties params;
        String pmid;

        pmid = "";
        if (adItemNative != null && (adItemNative instanceof AdBean)) {
            pmid = ((AdBean) adItemNative).pmid;
        }

        params = AdEventReporter.buildRequest(pmid, adItemNative.rid(), adt, "4.3.0.26.1", "landing");
        params.putString("url", landingPage);
        params.putInt("during", 0);
        params.putInt("open_type", openType);
        params.putString("land_url", "");

        AdEventReporter.report(2, "landing", params);
    }

    /**
     * NEW_TASK is added only when the caller says the context is not an activity, because Android
     * requires that flag to start an activity from a non-activity context. Any failure, including
     * the case where no app handles the url, is logged and returns false.
     */
    private static boolean startViewIntent(Context context, String landing, boolean dontCareActivity) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(landing);
            intent.setData(content_url);
            if (dontCareActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Throwable t) {
            SdkLoggers.adxLogger.info(t.getLocalizedMessage());
            return false;
        }
        return true;
    }

    /**
     * Works like startViewIntent but is pinned to the com.android.chrome package, and failures are
     * dropped without logging.
     */
    private static boolean startChromeIntent(Context context, String landing, boolean dontCareActivity) {
        boolean ret = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landing));
            intent.setPackage("com.android.chrome");
            if (dontCareActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            ret = true;
        } catch (Throwable th) {
        }
        return ret;
    }


    /**
     * Keeps the input order. Ads that fail conversion are skipped, so the output can be shorter
     * than the input.
     */
    public static List<TaNativeInfo> toNativeInfoList(List<AdBean> ads) {
        List<TaNativeInfo> nativeInfos = new ArrayList<>();

        for (AdBean ad : ads) {
            TaNativeInfo info = toNativeInfo(ad);
            if (info == null) {
                continue;
            }

            nativeInfos.add(info);
        }

        return nativeInfos;
    }

    /**
     * Returns true once some route has started an activity. A null context or null ad returns
     * false before anything runs. An empty landingPage argument falls back to the ad's own landing
     * page.
     */
    public static boolean openAd(Context ctx, AdData adItemNative, int adt, String landingPage) {
        if (ctx == null) {
            SdkLoggers.tanLogger.info("context is null");
            return false;
        }

        // Any context that is not an activity counts as non-activity and needs a new task to
        // start activities.
        boolean context_not_activity_flag = !(ctx instanceof Activity);
        if (adItemNative == null) {
            SdkLoggers.tanLogger.info("adItem is null");
            return false;
        }

        if (TextUtils.isEmpty(landingPage)) {
            landingPage = adItemNative.landingPage();
        }
        SdkLoggers.tanLogger.info("landing url is : " + landingPage);

        boolean has_dptm = !TextUtils.isEmpty(adItemNative.deepLink());
        if (has_dptm) {
            Intent i = new Intent();
            i.setData(Uri.parse(adItemNative.deepLink()));
            i.setAction(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The deep link is tried only when at least one activity resolves it. This query runs
            // before setPackage, so the matching activity may belong to any app.
            boolean hasHandler = ctx.getPackageManager().queryIntentActivities(i, 0).size() > 0;
            if (hasHandler) {
                boolean deeplinkResult = false;

                try {
                    SdkLoggers.adxLogger.info("start deeplink by :" + adItemNative.deepLink() + " packageName :" + adItemNative.bundle());
                    // When the ad names a bundle, the intent is pinned to that package. If the
                    // start throws, control falls through to the landing-page routes instead of
                    // returning.
                    if (!TextUtils.isEmpty(adItemNative.bundle())) {
                        i.setPackage(adItemNative.bundle());
                    }
                    ctx.startActivity(i);
                    deeplinkResult = true;
                } catch (Throwable th) {
                    deeplinkResult = false;
                    SdkLoggers.adxLogger.info(Log.getStackTraceString(th));
                }

                if (deeplinkResult) {
                    reportLanding(adItemNative, adt, adItemNative.deepLink(), 4);

                    return true;
                }
            }
        }

        // ad type 4 opens http landing pages in TAdExposureActivity
        boolean openLanding = false;

        // For example, adt 4 with an https url opens in-app. Both adt 4 with a market: url and adt
        // 1 with an http url go to the browser branch. The startsWith("http") test already covers
        // https urls.
        if (adt == 4 && !TextUtils.isEmpty(landingPage) && (landingPage.startsWith("http") || landingPage.startsWith("https://"))) {
            openLanding = true;
        }


        boolean rsl = false;
        if (openLanding) {
            Intent intent = new Intent(ctx, TAdExposureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", landingPage);
            bundle.putInt("adType", adt);
            intent.putExtras(bundle);
            if (context_not_activity_flag) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
            rsl = true;

            reportLanding(adItemNative, adt, landingPage, 3);
        } else {
            if (!TextUtils.isEmpty(landingPage)) {
                // When com.android.chrome is installed, Chrome is tried first and a success is
                // reported as 1. If it fails, the default VIEW handler is tried and reported as 2,
                // but only when it succeeds.
                if (PackageUtils.isInstalled(ctx, "com.android.chrome")) {
                    SdkLoggers.adxLogger.debug("Start page with Chrome Browser");
                    rsl = startChromeIntent(ctx, landingPage, context_not_activity_flag);
                    if (!rsl) {
                        SdkLoggers.adxLogger.debug("Start page with Chrome Browser failed," +
                                "Start default Browser.");
                        rsl = startViewIntent(ctx, landingPage, context_not_activity_flag);

                        if (rsl) {
                            reportLanding(adItemNative, adt, landingPage, 2);
                        }
                    } else {
                        reportLanding(adItemNative, adt, landingPage, 1);
                    }
                } else {
                    SdkLoggers.adxLogger.debug("Start page with default Browser");
                    rsl = startViewIntent(ctx, landingPage, context_not_activity_flag);

                    if (rsl) {
                        reportLanding(adItemNative, adt, landingPage, 2);
                    }
                }
            } else {
                // Reached when there is neither a deep link that started nor a landing page, so
                // openAd returns false.
                SdkLoggers.adxLogger.info("Both deeplink and landing page is null");
            }
        }

        return rsl;
    }

    /**
     * Uses the same Chrome-then-default fallback as openAd, with NEW_TASK always set so any
     * Context can be passed. Nothing is reported and the outcome is not returned.
     */
    public static void openUrl(Context context, String landingPage) {
        boolean rsl = startChromeIntent(context, landingPage, true);
        if (!rsl) {
            SdkLoggers.adxLogger.debug("Start page with Chrome Browser failed," +
                    "Start default Browser.");
            startViewIntent(context, landingPage, true);
        }
    }
}
