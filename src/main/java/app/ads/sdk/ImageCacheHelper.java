/*
 * Downloads ad images through BinaryRequestTask and tells callers when they are ready. cacheImage
 * stores the result on a TaNativeInfo.Image, preloadImage and cacheUrls only fetch URLs, and
 * loadImageInto attaches the result to an ImageView. The two batch methods start one task per
 * entry and share an AtomicInteger countdown among the per-task callbacks, so the caller gets a
 * single completion. Outcomes are reported through reportCacheResult as an img_down event
 * identified by the CacheRequest.
 */
package app.ads.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.zero.ta.common.bean.AdImage;
import com.zero.ta.common.bean.TaNativeInfo;

import ad.report.AdEventReporter;
import ad.report2.EventProperties;
import app.context.AppContextHolder;
import error.AdError;
import callback.ImageLoadCallback;
import net.jalvovia.BinaryRequestTask;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageCacheHelper {

    /**
     * Carries the ad's identity for reporting only: scene is passed to AdEventReporter.report and
     * the other fields to buildRequest.
     */
    public static class CacheRequest {
        public int scene;
        public String appId;
        public String placementId;
        public int slotType;
        public String adId;

        public CacheRequest(int scene, String appId, String placementId, int slotType, String adId) {
            this.scene = scene;
            this.appId = appId;
            this.placementId = placementId;
            this.slotType = slotType;
            this.adId = adId;
        }
    }

    public interface CacheCallback {
        void onSuccess();

        void onError(AdError error);
    }

    /**
     * Fetches info's URL using info.preCache as the task type, then marks the image cached and,
     * for preCache 1, attaches a drawable. A null info or URL returns before any callback or
     * report, which is why cacheImages filters such images itself to keep its countdown complete.
     */
    private static void cacheImage(final CacheRequest request, final TaNativeInfo.Image info, final CacheCallback callback) {
        if (info == null || info.getImgUrl() == null) {
            SdkLoggers.sdkLogger.debug("image url is null");
            return;
        }
        final String url = info.getImgUrl();

        SdkLoggers.sdkLogger.debug("开始缓存图片，request url:" + url);
        BinaryRequestTask requestTask = new BinaryRequestTask()
                .setType(info.preCache);
        requestTask.setCallback(new ImageLoadCallback() {
            @Override
            protected void onLoadFailed(AdError error) {
                SdkLoggers.sdkLogger.error("图片缓存失败，url:" + info.getImgUrl() + ", code:" + error.getErrorCode() + ",message:" + error.getErrorMessage());
                if (callback != null) {
                    callback.onError(new AdError(error.getErrorCode(), "cache image fail, url:" + info.getImgUrl() + ", " + error.getErrorMessage()));
                }
                reportCacheResult(request, url, 0, error.getErrorCode());
            }

            @Override
            public void onLoadSuccess(int mediaType, AdImage resource) {
                SdkLoggers.sdkLogger.debug("图片缓存成功，image cache success");
                // For preCache 2 the resource's media kind from getImei is copied into info.mime,
                // but a mime already equal to 3 is kept as is.
                if (info.preCache == 2
                        && resource != null && info.mime != 3) {
                    info.mime = resource.getImei();
                }
                // The cached flag is set before the preCache 1 branch, so it is set even when that
                // branch returns early on a null resource.
                info.setCached(true);
                if (info.preCache == 1) {
                    if (resource == null) {
                        return;
                    }
                    // Kind 1 supplies a ready drawable and kind 2 supplies raw gifBytes that must
                    // be decoded; any other kind leaves the drawable unset.
                    if (resource.getImei() == 1) {
                        info.setDrawable(resource.drawable);
                    } else if (resource.getImei() == 2) {
                        // GIF data is shown as a still bitmap here
                        try {
                            // Length falls back to 0 when gifBytes is null. Any exception from
                            // decoding is caught and logged, and the image keeps no drawable, yet
                            // success is still signalled below.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(resource.gifBytes, 0, resource.gifBytes == null ? 0 : resource.gifBytes.length);
                            BitmapDrawable drawable = new BitmapDrawable(AppContextHolder.getContext().getResources(), bitmap);
                            info.setDrawable(drawable);
                        } catch (Throwable e) {
                            SdkLoggers.sdkLogger.error(Log.getStackTraceString(e));
                        }
                    }

                }
                // The callback runs after the drawable is stored, so onSuccess can read it from
                // info.
                if (callback != null) {
                    callback.onSuccess();
                }
                reportCacheResult(request, url, 1, 0);
            }
        }).setUrl(url).execute();
    }

    /**
     * Skipped when there is no request or URL. result 1 pairs with reason 0 on success, and result
     * 0 pairs with the task's error code on failure.
     */
    private static void reportCacheResult(CacheRequest request, String url, int result, int error) {
        if (request == null || TextUtils.isEmpty(url)) {
            return;
        }
        EventProperties param = AdEventReporter.buildRequest(request.appId, request.placementId, request.slotType, request.adId, "img_down");
        param.putString("url", url).putInt("reason", error).putInt("result", result);
        AdEventReporter.report(request.scene, "img_down", param);
    }

    /**
     * 预加载图片
     * @param url 图片url
     * @param type {@link com.zero.ta.common.bean.TaNativeInfo.Image}
     */
    public static void preloadImage(final CacheRequest request, final String url, int type, final CacheCallback callback) {
        // type is passed to setType the same way cacheImage passes Image.preCache. Nothing is
        // stored, and callback is dereferenced without a null check, so it must be non-null.
        BinaryRequestTask requestTask = new BinaryRequestTask()
                .setType(type);
        requestTask.setCallback(new ImageLoadCallback() {
            @Override
            protected void onLoadFailed(AdError error) {
                SdkLoggers.sdkLogger.error("image load fail,error code:" + error.getErrorCode() + ",error message:" + error.getErrorMessage());
                callback.onError(error);
                reportCacheResult(request, url, 0, error.getErrorCode());
            }

            @Override
            public void onLoadSuccess(int mediaType, AdImage resource) {
                SdkLoggers.sdkLogger.debug("image cache success:" + url);
                callback.onSuccess();
                reportCacheResult(request, url, 1, 0);
            }
        }).setUrl(url).execute();
    }

    /**
     * 缓存图片并显示
     * @param url 图片Url
     * @param imageView 目标ImageView
     */
    public static void loadImageInto(final CacheRequest request, final String url, final ImageView imageView) {
        // No setType call here, so the task keeps its default type. request may be null, in which
        // case nothing is reported.
        BinaryRequestTask requestTask = new BinaryRequestTask();
        requestTask.setCallback(new ImageLoadCallback() {
            @Override
            protected void onLoadFailed(AdError error) {
                SdkLoggers.sdkLogger.error("image load fail,code:" + error.getErrorCode() + ",message:" + error.getErrorMessage());
                if (request != null) {
                    reportCacheResult(request, url, 0, error.getErrorCode());
                }
            }

            @Override
            public void onLoadSuccess(int mediaType, AdImage resource) {
                SdkLoggers.sdkLogger.debug("image cache success " + url);
                if (resource == null) {
                    return;
                }
                resource.attachView(imageView);
                if (request != null) {
                    reportCacheResult(request, url, 1, 0);
                }
            }
        }).setUrl(url).execute();
    }

    /**
     * 批量缓存图片
     * @param urls 缓存urls
     * @param callback 缓存回调
     */
    public static void cacheUrls(final CacheRequest request, final List<String> urls, final CacheCallback callback) {
        // count starts at the number of URLs and is decremented once per entry: immediately for an
        // empty URL, otherwise when its download finishes. Example: three URLs with one empty go
        // 3→2 at once, then two successes take it 1→0 and fire onSuccess.
        final AtomicInteger count = new AtomicInteger(urls.size());
        final AtomicBoolean hasError = new AtomicBoolean(false);
        if (urls.isEmpty()) {
            callback.onSuccess();
            return;
        }
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                if (count.decrementAndGet() == 0 && !hasError.get()) {
                    callback.onSuccess();
                }
                continue;
            }
            SdkLoggers.sdkLogger.debug("request url:" + url);
            BinaryRequestTask requestTask = new BinaryRequestTask()
                    .setType(3);
            requestTask.setCallback(new ImageLoadCallback() {

                @Override
                public void onLoadSuccess(int mediaType, AdImage resource) {
                    SdkLoggers.sdkLogger.debug("image cache success");
                    // onSuccess needs both the last decrement and no recorded failure, so a batch
                    // with any failure ends with onError only.
                    if (count.decrementAndGet() == 0 && !hasError.get()) {
                        callback.onSuccess();
                    }
                    reportCacheResult(request, url, 1, 0);
                }

                @Override
                protected void onLoadFailed(AdError error) {
                    SdkLoggers.sdkLogger.error("image cache fail,code:" + error.getErrorCode() + ",message:" + error.getErrorMessage());
                    // only the first failure is reported to the callback
                    boolean alreadyFailed = hasError.getAndSet(true);
                    count.decrementAndGet();
                    if (!alreadyFailed) {
                        callback.onError(error);
                    }
                    reportCacheResult(request, url, 0, error.getErrorCode());
                }
            }).setUrl(url).execute();
        }
    }

    /**
     * 批量缓存图片
     * @param images 缓存image对象列表
     * @param callback 缓存回调
     */
    public static void cacheImages(final CacheRequest request, List<TaNativeInfo.Image> images, final CacheCallback callback) {
        // Failures count as completions here: the caller gets onSuccess once every image has
        // finished, loaded or not, and onError is never forwarded. Example: two images, one
        // failing, go 2→1→0, then onSuccess. The results are read from the Image objects, which
        // cacheImage updates.
        final AtomicInteger count = new AtomicInteger(images.size());
        if (images.isEmpty()) {
            callback.onSuccess();
            return;
        }
        for (TaNativeInfo.Image image : images) {
            // Entries with no URL are counted down at once, because cacheImage would return
            // without calling back.
            if (image == null || image.getImgUrl() == null) {
                if (count.decrementAndGet() == 0) {
                    callback.onSuccess();
                }
                continue;
            }
            cacheImage(request, image, new CacheCallback() {
                @Override
                public void onSuccess() {
                    if (count.decrementAndGet() == 0) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(AdError error) {
                    if (count.decrementAndGet() == 0) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

}
