/*
 * Links mapped ad items to display and click handling: it converts AdItem data into TaNativeInfo
 * objects, opens a landing URL in the way a web-view flag selects, and reports each opening as a
 * landing or store-click event. openLanding screens the URL first (predownload intercept, scheme
 * check, APK download) and then picks a browser, the exposure activity or the store app.
 * openWithIntent launches a plain view intent and, when its checked path finds no handler, hands
 * back to openLanding. Each landing report carries an open_type code for the route taken: 1
 * browser package, 2 unchecked intent, 3 exposure activity, 4 resolved intent, 6 predownload, 7
 * APK.
 */
package ads.util2;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import ad.listener.InterceptListener;
import ad.model.AdData;
import ad.report.AdEventReporter;
import app.ads.sdk.PackageUtils;
import app.ads.sdk.SdkLoggers;
import app.net.RedirectResolver;

import com.zero.ta.common.activity.TAdExposureActivity;
import com.zero.ta.common.bean.InterceptInfo;
import com.zero.ta.common.bean.TaNativeInfo;
import com.zero.tan.data.remote.bean.AdItem;

import res.StringRes;
import app.redirect.RedirectCallback;

import java.util.ArrayList;
import java.util.List;

public class AdLandingHelper {

    /**
     * Returns null for a null item, for any AdData that is not an AdItem, and when building fails.
     */
    public static TaNativeInfo toNativeInfo(AdData adData) {
        TaNativeInfo nativeInfo = null;
        if (null != adData && adData instanceof AdItem) {
            nativeInfo = buildNativeInfo((AdItem) adData);
        }
        return nativeInfo;
    }

    // EXTERNAL的下载路径
    private static void downloadApk(Context context, String targetUrl) {
        // external storage未ready
        if (!Environment.MEDIA_MOUNTED.equals(
                Environment.getExternalStorageState())) {
            SdkLoggers.tanLogger.info("external storage is needed");
            return;
        }
        if (TextUtils.isEmpty(targetUrl)) {
            SdkLoggers.tanLogger.info("targetUrl is null or empty");
            return;
        }
        // The file name is the last path segment, e.g. a URL ending in "/files/app.apk" is saved
        // as "app.apk". Because split drops trailing empty parts, a URL ending in "/" uses the
        // segment before that slash.
        String[] fileNames = targetUrl.split("/");
        if (fileNames.length <= 0) {
            SdkLoggers.tanLogger.info("targetUrl is illegal");
            return;
        }
        String targetName = fileNames[fileNames.length - 1];
        SdkLoggers.tanLogger.info("targetName is:=" + targetName);
        // The file goes to this app's external Downloads directory, and a notification shows while
        // it runs and after it completes. It is queued only when the download service is
        // available, and no result is passed back to the caller.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(targetUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context.getApplicationContext(),
                Environment.DIRECTORY_DOWNLOADS, targetName);
        request.setTitle(targetName);
        DownloadManager downloadManager = (DownloadManager) context.getApplicationContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            downloadManager.enqueue(request);
        }
    }

    /**
     * Sends a "landing" event with open_type t; during is always 0 and land_url is always empty.
     */
    public static void reportLanding(String pid, int adType, int t, String url, String rid) {
        AdEventReporter.report(1, "landing",
                AdEventReporter.buildRequest(pid, rid, adType, "4.3.0261", "landing")
                        .putString("url", url)
                        .putInt("during", 0)
                        .putInt("open_type", t)
                        .putString("land_url", ""));
    }

    /**
     * Called only from the store-app route, with the final URL reached after following redirects.
     */
    public static void reportGpClick(String pid, String url, int adType, String rid) {
        SdkLoggers.tanLogger.debug("跳转gp埋点");
        AdEventReporter.report(1, "click_to_gp",
                AdEventReporter.buildRequest(pid, rid, adType, "4.3.0261", "landing")
                        .putString("url", url));
    }

    // 根据webViewFlag打开landingPage
    public static boolean openLanding(final Context context, final String pid, final String landingUrl,
                                      InterceptListener listener, int webViewFlag, AdItem adBean, final int adType) {
        // Returns true only when an activity was actually started for the page or the store app.
        // Handled cases that open nothing on screen, such as an intercepted predownload or an APK
        // download, return false.
        if (context == null) {
            SdkLoggers.tanLogger.info("context is null");
            return false;
        }
        if (adBean == null) {
            SdkLoggers.tanLogger.info("adItem is null");
            return false;
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so this
        // decides whether each route below adds that flag.
        boolean openInNewTask = !(context instanceof Activity);
        SdkLoggers.tanLogger.info("webViewFlag is : " + webViewFlag);
        if (!TextUtils.isEmpty(landingUrl)) {
            SdkLoggers.tanLogger.debug("landingUrl is:=" + landingUrl);
            // 预下载链接交给拦截器处理
            if (isPredownload(landingUrl)) {
                // Without a listener the predownload cannot be handed off, so nothing is reported.
                if (null == listener || null == adBean) {
                    SdkLoggers.tanLogger.debug("intercept or is adItem null");
                    return false;
                }
                // The listener gets the package name, version, MD5 and the URL without its prefix,
                // e.g. "predownload-abc" is passed on as "abc".
                listener.onIntercept(
                        new InterceptInfo(adBean.pkgname, adBean.pkgver, adBean.pkgmd5,
                                stripPredownloadPrefix(landingUrl)));
                reportLanding(pid, adType, 6, landingUrl, adBean.rid());
                return false;
            }
            // url非法,停止
            if (!landingUrl.startsWith("http")
                    && !landingUrl.startsWith("https://")) {
                // Reached for any URL not starting with http; predownload URLs never get here
                // because they were handled above.
                SdkLoggers.tanLogger.debug(context.getResources()
                        .getString(StringRes.invalidScheme));
                return false;
            }
            // apk扔到目标下载去
            if (landingUrl.endsWith(".apk")) {
                // The APK check is a plain suffix match, so a URL with text after ".apk" goes on
                // to the page routes instead of being downloaded.
                SdkLoggers.tanLogger.debug("targetUrl is apk file download with self downloadManager");
                downloadApk(context, landingUrl);
                reportLanding(pid, adType, 7, landingUrl, adBean.rid());
                return false;
            }
            boolean isSuccess;
            // Flag 0 uses an external browser: the com.android.chrome package when it is
            // installed. When it is not installed, or that launch fails, openWithIntent starts a
            // plain view intent without checking for a handler.
            if (webViewFlag == 0) {
                // 外部浏览器时的判断
                if (PackageUtils.isInstalled(context, "com.android.chrome")) {
                    isSuccess = openInChrome(context, landingUrl, openInNewTask);
                    // 启动chrome失败
                    if (!isSuccess) {
                        SdkLoggers.adxLogger.debug(
                                "Start page with Chrome Browser failed,Start default Browser.");
                        return openWithIntent(context, pid, "", landingUrl, 1,
                                listener, webViewFlag, adBean, adType);
                    }
                    // Only a successful launch in that package is reported as open_type 1; the
                    // fallback reports its own type.
                    reportLanding(pid, adType, 1, landingUrl, adBean.rid());
                    return isSuccess;
                } else {
                    return openWithIntent(context, pid, "", landingUrl, 1, listener, webViewFlag, adBean, adType);
                }
            } else if (webViewFlag == 1) {
                // 如果是直接跳转到webview,就进这里
                Intent intent = new Intent(context, TAdExposureActivity.class);
                // Flags 1 and 2 run the same code; the flag value goes in the bundle to the
                // exposure activity, along with the URL, creative id, ad type and placement id.
                Bundle bundle = new Bundle();
                bundle.putString("url", landingUrl);
                bundle.putInt("webViewFlag", webViewFlag);
                bundle.putString("cId", adBean.cId);
                bundle.putInt("adType", adBean.adType);
                bundle.putString("placementId", pid);
                intent.putExtras(bundle);
                if (openInNewTask) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                reportLanding(pid, adType, 3, landingUrl, adBean.rid());
                return true;
            } else if (webViewFlag == 2) {
                Intent intent = new Intent(context, TAdExposureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", landingUrl);
                bundle.putInt("webViewFlag", webViewFlag);
                bundle.putString("cId", adBean.cId);
                bundle.putInt("adType", adBean.adType);
                bundle.putString("placementId", pid);
                intent.putExtras(bundle);
                if (openInNewTask) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                reportLanding(pid, adType, 3, landingUrl, adBean.rid());
                return true;
            } else if (webViewFlag == 3) {
                // Flag 3 first tries to bring up the store app's launcher activity. The result of
                // that attempt, not the later redirect, is what this method returns, and any
                // failure there is swallowed.
                boolean isPlayInstalled = false;
                try {
                    isPlayInstalled = openPlayStore(context, "com.android.vending",
                            openInNewTask);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The callback runs later, so it uses the application context; that is why
                // onRedirect always sets FLAG_ACTIVITY_NEW_TASK.
                final Context appContext = context.getApplicationContext();
                RedirectResolver fetcher = new RedirectResolver();
                // The landing URL's redirects are followed asynchronously. The final URL is then
                // opened inside the store package and reported as a store click, whether or not
                // the launcher step succeeded.
                fetcher.resolveUrlAsync(landingUrl, new RedirectCallback() {
                    @Override
                    public void onRedirect(String realUrl) {
                        SdkLoggers.tanLogger.debug("直接打开Play最终Url:" + realUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(realUrl));
                        intent.setPackage("com.android.vending");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                        reportGpClick(pid, realUrl, adType, adBean.rid());
                    }
                });
                return isPlayInstalled;
            } else {
                // Any flag outside 0 to 3 opens nothing.
                SdkLoggers.tanLogger.debug("webView flag is not in {1,2,3}");
                return false;
            }
        } else {
            SdkLoggers.tanLogger.info("landingUrl is empty");
            return false;
        }
    }

    /**
     * Opens deepLink when it is non-empty and landingUrl otherwise, but always reports landingUrl.
     * A non-zero setFlagsFlag starts the intent without checking for a handler. Zero checks first
     * and, when nothing can take the intent, falls back to openLanding with landingUrl and
     * webViewFlag. openLanding calls back in with setFlagsFlag 1, so that path never returns to
     * openLanding.
     */
    public static boolean openWithIntent(Context context, String pid, String deepLink,
                                         final String landingUrl, int setFlagsFlag, InterceptListener listener,
                                         int webViewFlag, AdItem adBean, int adType) {
        if (context == null) {
            SdkLoggers.tanLogger.info("context is null");
            return false;
        }
        boolean openInNewTask = !(context instanceof Activity);
        String startUrl = TextUtils.isEmpty(deepLink) ? landingUrl : deepLink;
        Intent intentGo = new Intent();
        intentGo.setAction(Intent.ACTION_VIEW);
        intentGo.setData(Uri.parse(startUrl));
        if (openInNewTask) {
            intentGo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 非0时直接调用startActivity()
        if (setFlagsFlag != 0) {
            context.startActivity(intentGo);
            reportLanding(pid, adType, 2, landingUrl, adBean.rid());
            return true;
        } else {
            // 首先确定intent能否被处理
            PackageManager manager = context.getPackageManager();
            // Launching needs both a non-empty match list and a default-category resolution; a
            // scheme that no app handles gives an empty list and falls through to openLanding.
            List<ResolveInfo> infoList = manager.queryIntentActivities(intentGo,
                    0);
            if (infoList.size() > 0) {
                ResolveInfo info = manager.resolveActivity(intentGo,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null) {
                    context.startActivity(intentGo);
                    reportLanding(pid, adType, 4, landingUrl, adBean.rid());
                    return true;
                }
            }
            // 不能处理的话,交给openLanding按webViewFlag打开
            return openLanding(context, pid, landingUrl, listener, webViewFlag, adBean, adType);
        }
    }

    /**
     * Targets only the named browser package. Returns true once startActivity returns, and false
     * if it throws, e.g. when that package has no activity for the URL.
     */
    private static boolean openInChrome(Context context, String landingPage,
                                        boolean openInNewTask) {
        boolean isSuccess = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingPage));
            intent.setPackage("com.android.chrome");
            if (openInNewTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            isSuccess = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Copies fields one by one and skips empty strings, so those keep the TaNativeInfo defaults;
     * any exception yields null instead of a partly built object.
     */
    private static TaNativeInfo buildNativeInfo(AdItem adBean) {
        TaNativeInfo nativeInfo = new TaNativeInfo();
        try {
            TaNativeInfo.Image imageTemp = new TaNativeInfo.Image();
            // The icon gets its own Image object; if it shared one with the main image, the icon
            // values would overwrite the main image's URL and size.
            TaNativeInfo.Image imageObject = new TaNativeInfo.Image();
            nativeInfo.setSequenceId(adBean.adId);
            nativeInfo.setcId(adBean.cId);
            nativeInfo.setPkgs(adBean.pkgs);
            if (!TextUtils.isEmpty(adBean.callToAction)) {
                nativeInfo.setCtatext(adBean.callToAction);
            }
            // The bid-level image URL counts only for non-native items (adType 1); a native image
            // asset below reuses the same object and replaces those values.
            if (!TextUtils.isEmpty(adBean.iurl)
                    && adBean.adType == 1) {
                imageObject.setImgUrl(adBean.iurl);
                imageObject.setW(adBean.w);
                imageObject.setH(adBean.h);
                nativeInfo.setImage(imageObject);
            }

            if (!TextUtils.isEmpty(adBean.title)) {
                nativeInfo.setTitle(adBean.title);
            }

            if (null != adBean.image) {
                imageObject.setImgUrl(adBean.image.url);
                imageObject.setW(adBean.image.w);
                imageObject.setH(adBean.image.h);
                nativeInfo.setImage(imageObject);
            }

            if (null != adBean.icon) {
                imageTemp.setImgUrl(adBean.icon.url);
                imageTemp.setW(adBean.icon.w);
                imageTemp.setH(adBean.icon.h);
                nativeInfo.setIconImage(imageTemp);
            }

            // data holds the DATA asset whose ext type was 2 and becomes the description; data2
            // holds the other DATA text.
            if (!TextUtils.isEmpty(adBean.data)) {
                nativeInfo.setDescription(adBean.data);
            }

            if (!TextUtils.isEmpty(adBean.data2)) {
                nativeInfo.setDescription2(adBean.data2);
            }

            if (!TextUtils.isEmpty(adBean.likes)) {
                nativeInfo.setLikes(adBean.likes);
            }

            if (!TextUtils.isEmpty(adBean.sponsored)) {
                nativeInfo.setSponsor(adBean.sponsored);
            }

            if (!TextUtils.isEmpty(adBean.downloads)) {
                nativeInfo.setDownloads(adBean.downloads);
            }

            if (!TextUtils.isEmpty(adBean.rating)) {
                nativeInfo.setRating(adBean.rating);
            }
        } catch (Throwable e) {
            SdkLoggers.tanLogger.info(Log.getStackTraceString(e));
            nativeInfo = null;
        }
        return nativeInfo;
    }

    /**
     * Returns false when the package is not installed, because the lookup throws and pi stays
     * null. Otherwise it launches the first launcher activity listed for that package and returns
     * true.
     */
    private static boolean openPlayStore(Context context, String pkgName,
                                         boolean openInNewTask) {
        PackageInfo pi = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            pi = packageManager.getPackageInfo(pkgName, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (pi == null) {
            return false;
        }

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);

        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        ResolveInfo ri = apps.iterator().next();
        if (ri != null) {
            String packageName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            ComponentName cn = new ComponentName(packageName, className);

            intent.setComponent(cn);
            if (openInNewTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * Keeps input order and skips null entries, entries that are not AdItem, and items whose build
     * failed; the input list itself must not be null.
     */
    public static List<TaNativeInfo> toNativeInfoList(List<AdData> adDataList) {
        List<TaNativeInfo> nativeInfoList = new ArrayList<>();
        TaNativeInfo nativeInfo;
        for (AdData adBean : adDataList) {
            if (null != adBean && adBean instanceof AdItem) {
                nativeInfo = buildNativeInfo((AdItem) adBean);
                if (nativeInfo == null) {
                    continue;
                }
                nativeInfoList.add(nativeInfo);
            }
        }
        return nativeInfoList;
    }

    /**
     * A case-sensitive prefix test; null or empty input never counts as a predownload URL.
     */
    public static boolean isPredownload(String landingUrl) {
        return !TextUtils.isEmpty(landingUrl) && landingUrl.startsWith("predownload-");
    }

    // 去掉"predownload-"前缀(12个字符)
    private static String stripPredownloadPrefix(String landingUrl) {
        // Returns "" for null or empty input.
        return !TextUtils.isEmpty(landingUrl) ? landingUrl.substring(12)
                : "";
    }
}
