/*
 * Wraps a SplashAd2 record to fetch, show and track a self-served splash ad. showSplash downloads
 * the splash image through a BinaryRequestTask. For request type 1 it builds adView (a GIF view
 * from the GifLoader or an ImageView), binds the image and calls adData.showSplash(); type 3 only
 * signals onClose. The touch and click listeners on adView share touchX, touchY and lastClickTime:
 * the touch listener stores the press position, and the click listener debounces clicks and sends
 * a click report carrying that position. preloadSplash separately caches the splash and icon
 * images and reports the result to the ad's event listener.
 */
package ad.splash;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zero.ta.common.bean.AdImage;
import com.zero.ta.common.bean.TaNativeInfo;

import ad.report.AdEventReporter;
import ad.report2.EventProperties;
import error.AdError;
import app.ads.sdk.BitmapUtils;
import app.ads.sdk.ImageCacheHelper;
import app.ads.sdk.SdkLoggers;
import image.GifLoader;
import callback.ImageLoadCallback;
import net.jalvovia.BinaryRequestTask;
import screen.ScreenInfo;

import java.util.ArrayList;
import java.util.List;

public class SplashAd {
    /**
     * Source of the ad bean, listener, placement, slot and context; the methods dereference it
     * without null checks.
     */
    private SplashAd2    adData  = null;
    /**
     * Created on the first successful type-1 load and reused afterwards; it stays null until then,
     * which is also what getAdView returns before that.
     */
    private View          adView;
    /**
     * Set as a side effect of the condition in showSplash and read when the request URL is set.
     */
    private String        splashUrl         = null;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; they stay -1 until the first press, so a
     * click with no recorded touch reports x and y as -1.
     */
    private float         touchX            = -1.0f;
    private float         touchY            = -1.0f;
    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click always
     * passes the 2-second gate.
     */
    private long          lastClickTime;

    /**
     * 构建 自有 splash 对象
     * @param splashAd splash 基类对象
     */
    public SplashAd(SplashAd2 splashAd) {
        this.adData = splashAd;
    }

    /**
     * Sends one click event for the current ad bean with the press position, screen size, density
     * and joined click-tracking URLs; it returns silently when the bean is null.
     */
    private void reportClick() {
        // 异常处理
        if (adData.getAdBean() == null) {
            return;
        }
        // URLs are joined with ';' in list order, e.g. ["a", "b"] gives "a;b"; the string stays
        // empty when the list is null or empty.
        String trackUrl = "";
        // 补充点击串地址
        if (adData.getAdBean().clickTrackUrl() != null && adData.getAdBean().clickTrackUrl().size() > 0) {
            for (String url : adData.getAdBean().clickTrackUrl()) {
                if (trackUrl.equals("")) {
                    trackUrl = url;
                } else {
                    trackUrl = trackUrl + ";" + url;
                }
            }
        }
        // 上报点击事件
        EventProperties requestDict = AdEventReporter.buildRequest(adData.getPlacementId(), adData.getAdBean().rid(), 4,
                                        adData.slotId, "click");
        // The int cast truncates the float coordinates, e.g. 540.7 becomes 540.
        requestDict.putInt ("x",           (int)touchX);
        requestDict.putInt ("y",           (int)touchY);
        // Formatted as width*height, e.g. "1080*2340".
        requestDict.putString("screen",        ScreenInfo.getScreenWidth() + "*" + ScreenInfo.getScreenHeight());
        requestDict.putString("dpi",           "" + ScreenInfo.getDensityDpi());
        requestDict.putString("track_url",     trackUrl);

        // 统计 data_source 上报
        if (adData.getSourceType() == 1) {
            requestDict.putInt ("data_source", adData.getAdBean().dataSource());
            requestDict.putLong ("rts", adData.getAdBean().rts());
        }
        AdEventReporter.report(adData.getSourceType(), "click", requestDict);
    }

    /**
     * 点击处理，2 秒内的重复点击被忽略
     * @param view
     */
    private void onAdClick(View view) {
        try {
            // With lastClickTime at 10,000, a click at 11,500 is ignored (1,500 ≤ 2,000) and one
            // at 12,001 passes; the listener is told before the report is sent.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime > 2000) {
                if (adData.getAdEventListener() != null) {
                    adData.getAdEventListener().onAdClicked();
                }
                reportClick();
                // Updated only after reportClick returns, so a click whose report throws is caught
                // below and does not open a new 2-second window.
                lastClickTime = currentTime;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 返回需要下载的物料
     *
     * @param bean TaNative 广告子项
     * @return 物料列表
     */
    private List<TaNativeInfo.Image> buildImageList(TaNativeInfo bean) {
        List<TaNativeInfo.Image> images = new ArrayList<TaNativeInfo.Image>();
        // The splash image goes first, with preCache set to 3 on the bean's own image object,
        // followed by the icon image; preloadSplash hands this list to ImageCacheHelper.
        TaNativeInfo.Image splashImage = bean.getImage();
        splashImage.preCache = 3;
        images.add(splashImage);
        // 广告图标
        images.add(bean.getIconImage());
        return images;
    }

    /**
     * 显示 广告页
     * @param sourceParam 请求类型
     * @param gifLoader   gif 加载器
     */
    public void showSplash(final int sourceParam, final GifLoader gifLoader) {
        // The assignment inside the condition stores the URL in splashUrl for setUrl below;
        // nothing is requested when the bean is null or the URL is empty.
        if (adData.getAdBean() != null && !TextUtils.isEmpty(splashUrl = adData.getAdBean().splashImage())) {

            BinaryRequestTask binaryTask = new BinaryRequestTask();
            binaryTask.setType(sourceParam)
                    .setCallback(new ImageLoadCallback() {

                        @Override
                        protected void onLoadFailed(AdError error) {
                            // Download failures are logged and forwarded to the listener with
                            // their AdError.
                            SdkLoggers.sdkLogger.error(error.getErrorMessage());
                            if (adData.getAdEventListener() != null) {
                                adData.getAdEventListener().onError(error);
                            }
                        }

                        @Override
                        public void onLoadSuccess(int width, AdImage imageByte) {
                            // Type 3 fetches the image without showing anything and only signals
                            // onClose, type 1 builds and shows the view, and any other type does
                            // nothing.
                            if (sourceParam == 3) {
                                if (adData.getAdEventListener() != null) {
                                    adData.getAdEventListener().onClose();
                                }
                            } else if (sourceParam == 1) {
                                if (imageByte == null) {
                                    return;
                                }
                                // A GIF view is tried only for GIF data with both a loader and a
                                // file path; in every other case, or when the loader returns null,
                                // a plain ImageView is used.
                                if (adView == null) {
                                    if (imageByte.isGif() && gifLoader != null && !TextUtils.isEmpty(imageByte.filePath)) {
                                        adView = gifLoader.loadGif(imageByte.filePath);
                                    }
                                    if (adView == null) {
                                        adView = new ImageView(adData.getContext());
                                    }
                                }
                                // Calls the listener's no-argument onError on attach. The listener
                                // removes itself on its first detach, and each successful load
                                // adds another one to the same adView.
                                adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                    @Override
                                    public void onViewAttachedToWindow(View view) {
                                        if (adData.getAdEventListener() != null) {
                                            adData.getAdEventListener().onError();
                                        }
                                    }

                                    @Override
                                    public void onViewDetachedFromWindow(View view) {
                                        adView.removeOnAttachStateChangeListener(this);
                                    }
                                });

                                //监听触摸
                                adView.setOnTouchListener(new TouchListener());
                                //监听点击
                                adView.setOnClickListener(new ClickListener());
                                // A GIF view skips image binding here but still reaches
                                // adData.showSplash().
                                if (adView instanceof ImageView) {
                                    ((ImageView) adView).setScaleType(ImageView.ScaleType.FIT_XY);
                                    // When getImei() is 1, the drawable is cast to BitmapDrawable
                                    // and scaled by bitmap width over screen width, e.g. 1080 /
                                    // 720 = 1.5. A null drawable logs and returns before
                                    // adData.showSplash() is called.
                                    if (imageByte.getImei() == 1) {
                                        if (imageByte.drawable == null) {
                                            SdkLoggers.sdkLogger.warn("bitmap is null");
                                            return;
                                        }
                                        int screenWidth = ScreenInfo.getScreenWidth();
                                        Bitmap bitmap = ((BitmapDrawable) imageByte.drawable).getBitmap();
                                        if (bitmap != null) {
                                            bitmap = BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth() / (float) screenWidth);
                                            if (bitmap != null) {
                                                ((ImageView) adView).setImageBitmap(bitmap);
                                            }
                                        }
                                    } else {
                                        // For any other value, the AdImage binds itself to the
                                        // ImageView.
                                        imageByte.attachView((ImageView) adView);
                                    }
                                }
                                adData.showSplash();
                            }
                        }
                    }).setUrl(splashUrl).execute();
        }
    }

    /**
     * 预加载 自有 splash 素材
     * @param bean splash 广告数据
     */
    public void preloadSplash(TaNativeInfo bean) {
        // A null bean stops before any caching or listener call.
        if (bean == null) {
            return;
        }
        SdkLoggers.sdkLogger.debug("自有 splash 加载成功");
        ImageCacheHelper.CacheRequest ctx;
        // When the ad bean is null, the rid passed to the cache request is an empty string.
        ctx = new ImageCacheHelper.CacheRequest(adData.getSourceType(), adData.getPlacementId(),
                        adData.getAdBean() == null ? "" : adData.getAdBean().rid(), 4, adData.slotId);
        // A cache failure forwards its AdError to onError; success is reported through onClose.
        ImageCacheHelper.cacheImages(ctx, buildImageList(bean), new ImageCacheHelper.CacheCallback() {
            @Override
            public void onError(AdError error) {
                if (adData.getAdEventListener() != null) {
                    adData.getAdEventListener().onError(error);
                }
            }

            @Override
            public void onSuccess() {
                SdkLoggers.sdkLogger.debug("自有 splash 图片缓存完成");
                if (adData.getAdEventListener() != null) {
                    adData.getAdEventListener().onClose();
                }
            }
        });
    }

    /**
     * 触摸模式监听
     */
    private class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only the press position is kept; returning false leaves the event unconsumed, so the
            // click listener still fires.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = motionEvent.getRawX();
                touchY = motionEvent.getRawY();
            }
            return false;
        }
    }

    /**
     * 点击监听
     */
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Routes every click through the debounced handler.
            onAdClick(v);
        }
    }

    /**
     * Returns null until a type-1 load has created the view.
     */
    public View getAdView() {
        return adView;
    }

}
