/*
 * Renders one banner ad, taken from its owning BannerAd, into either a reused WebView (markup or
 * H5 content) or an ImageView, and turns taps into a debounced click report plus a listener
 * callback. render must run first: it sets adBean and renderType, which bindImage, the touch
 * handlers and trackImpression all read. Taps on web content reach handleClick either directly
 * from the ClickTracker pointer callback or, for markup ads without a deep link, through the next
 * URL navigation. The clickPending and linkOpened flags carry that hand-off. destroy recycles the
 * image bitmap and tears down the web view.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zero.ta.common.bean.AdImage;
import com.zero.ta.common.widget.TAdWebView;

import app.context.AppContextHolder;
import error.AdError;
import tracker.ClickTracker;
import image.GifLoader;
import callback.ImageLoadCallback;
import ad.model.AdData;
import ad.report.AdEventReporter;
import ad.report2.EventProperties;
import screen.ScreenInfo;
import app.ads.sdk.ImageCacheHelper;
import app.ads.sdk.SdkLoggers;
import net.jalvovia.BinaryRequestTask;

public class AdRenderer {
    /**
     * Created lazily by createWebView, reused by later renders, and set back to null by destroy so
     * the next render builds a fresh one.
     */
    private TAdWebView webView;
    private ImageView imageView;
    /**
     * Time in milliseconds of the last click that was handled; it starts at 0, so the first click
     * always passes the two-second check.
     */
    private long lastClickTime;
    /**
     * Coordinates from the latest touch-down or tracker pointer event; they are sent with every
     * click report and are not reset between clicks.
     */
    private int touchX = 0, touchY = 0;
    /**
     * Lets each page load produce one onPageFinished callback; onReceivedError also sets it so the
     * failed load's later finish stays silent.
     */
    private boolean pageFinished;
    /**
     * Set when a markup ad without a deep link is tapped, so the next navigation URL is reported
     * as the click and then blocked.
     */
    private boolean clickPending = false;
    /**
     * Once set, every later navigation in the web view is overridden. Only a new adm render clears
     * it.
     */
    private boolean linkOpened = false;
    // 1 = adm, 2 = h5, 3 = image
    private int renderType = -1;

    /**
     * Supplies the ad data, loader, listener, placement id, ad type and SDK params used by every
     * method here.
     */
    private BannerAd owner = null;
    private AdData adBean = null;

    public AdRenderer(BannerAd ad) {
        this.owner = ad;
    }

    /**
     * Accepts a click only when more than 2000 ms have passed since the last accepted one. For
     * example, clicks at 10000, 11500 and 12100 ms are handled, ignored and handled: 1500 is not
     * above 2000, but 2100 is. Exactly 2000 ms is ignored, and lastClickTime moves only on a
     * handled click.
     */
    private void handleClick(View view, String url) {
        try {
            if (this.adBean == null) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            // clicks within two seconds of the last one are ignored
            if (currentTime - lastClickTime > 2000L) {
                // url is null for view clicks and the intercepted navigation URL for deferred
                // markup clicks; the loader opens the target.
                owner.getAdLoader()
                        .handleClick(view.getContext(), url, this.adBean);

                // Builds the click event, then adds the recorded touch point, the screen size as
                // width*height and the density dpi.
                EventProperties request = AdEventReporter.buildRequest(owner.getPlacementId(),
                        adBean.rid(), 1, owner.sdkParams, "click");
                request.putInt("x", touchX);
                request.putInt("y", touchY);
                request.putString("screen", ScreenInfo.getScreenWidth() + "*" + ScreenInfo.getScreenHeight());
                request.putString("dpi", ScreenInfo.getDensityDpi() + "");
                // Only ad type 1 adds data_source and rts to the event.
                if (owner.getAdType() == 1) {
                    request.putInt("data_source", adBean.dataSource());
                    request.putLong("rts", adBean.rts());
                }

                owner.getAdLoader().reportClick(this.adBean, touchX, touchY, request);

                if (owner.getListener() != null) {
                    owner.getListener().onAdClicked();
                }
                lastClickTime = currentTime;
            }
        } catch (Throwable e) {
            SdkLoggers.sdkLogger.error(e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Image ads only: a plain view click, with no URL to pass on.
     */
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            handleClick(view, null);
        }
    }

    /**
     * Captures raw screen coordinates on touch-down; returning false lets the ImageView's click
     * listener still receive the tap.
     */
    private class TouchRecorder implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
            }
            return false;
        }
    }

    /**
     * Web ads: feeds every touch event to ClickTracker, which calls onPointer with the position
     * when it decides a tap happened.
     */
    private class TouchTracker implements View.OnTouchListener {
        private ClickTracker helper;
        TouchTracker(View target) {
            helper = new ClickTracker(AppContextHolder.getContext(), target);
            helper.setClickListener(new ClickTracker.ClickListener() {
                @Override
                public void onPointer(float x, float y) {
                    touchX = (int) x;
                    touchY = (int)y;

                    // A markup ad with no deep link defers the click until the web content
                    // navigates, so the report carries the target URL. Any other ad reports at
                    // once with a null URL and sets linkOpened, so the page's own navigation is
                    // then blocked.
                    if (TextUtils.isEmpty(adBean.deepLink()) && renderType == 1) {
                        clickPending = true;
                    } else {
                        handleClick(target, null);
                        linkOpened = true;
                    }
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            helper.onTouchEvent(event);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                // Focus is requested on down and up when missing; returning false still leaves the
                // event to the WebView's own handling.
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
            }
            return false;
        }
    }

    /**
     * One client handles page start and finish, navigation interception and main-frame errors for
     * every ad shown in this web view.
     */
    private void createWebView(final Context context) {
        webView = new TAdWebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                SdkLoggers.sdkLogger.debug("onPageFinished url:=" + url);
                // The loaded callback fires at most once per page load, and onPageStarted clears the flag
                // again.
                if (!pageFinished) {
                    if (owner.getListener() != null) {
                        owner.getListener().onClose();
                    }
                    pageFinished = true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                SdkLoggers.sdkLogger.debug("onPageStarted url:=" + url);
                super.onPageStarted(view, url, favicon);
                pageFinished = false;
            }

            // Returning true stops the WebView from loading the URL. linkOpened is checked first,
            // so after a direct click even a pending deferred click is not reported.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                SdkLoggers.sdkLogger.debug("shouldOverrideUrlLoading url:=" + url);
                if (linkOpened) {
                    return true;
                }

                if (clickPending) {
                    // The deferred click is reported with the navigation URL, then cleared so only
                    // the first navigation after the tap counts.
                    handleClick(view, url);
                    clickPending = false;
                    return true;
                }
                return false;
            }

            // Makes the same choices as the string overload; below Lollipop it returns false and
            // lets the load proceed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SdkLoggers.sdkLogger.debug("shouldOverrideUrlLoading url:=" + request.getUrl().toString());
                    if (linkOpened) {
                        return true;
                    }
                    if (clickPending) {
                        handleClick(view, request.getUrl().toString());
                        clickPending = false;
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // On Lollipop and later, failures of subresources such as images or scripts are
                // ignored; only main-frame failures reach the listener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !request.isForMainFrame()) {
                    return;
                }
                String errorMsg = "";
                // Below M the error object's details are not read, so the listener gets code 10002
                // with an empty message.
                int errorCode = 10002;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SdkLoggers.sdkLogger.debug("onReceivedError,errorCode: " + error.getErrorCode() + ",errorMessage:" + error.getDescription());
                    errorCode = error.getErrorCode();
                    errorMsg = error.getDescription() + "";
                }
                if (owner.getListener() != null) {
                    owner.getListener().onError(new AdError(errorCode, errorMsg));
                }

                pageFinished = true;
            }
        });
    }

    /**
     * Re-reads the ad from the owner on each call and tries markup first, then H5, then an image
     * URL. It returns the view to show, or null when there is no ad or no branch matches.
     */
    public View render(Context context) {
        this.adBean = owner.getAdBean();
        if (this.adBean == null) {
            return null;
        }

        if (owner.getAdLoader().isAdmAd(this.adBean)) {
            this.renderType = 1;
            // A new adm render drops any click left waiting, or link opened, from an earlier render.
            clickPending = false;
            linkOpened = false;
            SdkLoggers.sdkLogger.debug("adm render: " + this.adBean.adm());
            if (null == webView) {
                createWebView(context);
            }
            // The markup is loaded as UTF-8 HTML with a null base URL.
            webView.loadDataWithBaseURL(null, adBean.adm(), "text/html", "utf-8", null);
            // A new tracker is installed on each render and replaces the web view's previous touch
            // listener.
            webView.setOnTouchListener(new TouchTracker(webView));

            return webView;
        } else if (owner.getAdLoader().isH5Ad(adBean)) {
            this.renderType = 2;
            SdkLoggers.sdkLogger.debug("Webview render: " + adBean.h5());

            if (null == webView) {
                createWebView(context);
            }

            if (!TextUtils.isEmpty(adBean.h5())) {
                // Content starting with http is loaded as a page URL. Anything else is treated as
                // inline HTML.
                if (adBean.h5().startsWith("http") || adBean.h5().startsWith("https://")) {
                    webView.loadUrl(adBean.h5());
                } else {
                    SdkLoggers.sdkLogger.debug("Load url:=" + adBean.h5());
                    webView.loadDataWithBaseURL(null, adBean.h5(), "text/html", "utf-8", null);
                }
                webView.setOnTouchListener(new TouchTracker(webView));
            } else {
                // With empty H5 content the web view is still returned, but it gets no content and
                // no touch listener.
                SdkLoggers.sdkLogger.warn("mAdBean.getH5 is empty");
            }
            return webView;
        } else if (!TextUtils.isEmpty(adBean.imageUrl())) {
            this.renderType = 3;
            if (null == imageView) {
                imageView = new ImageView(context);
            }

            SdkLoggers.sdkLogger.debug("imageview impression");

            // Only starts caching the image; its result goes to the owner's listener, and the
            // bitmap is attached later through bindImage and layoutAd.
            ImageCacheHelper.preloadImage(
                    new ImageCacheHelper.CacheRequest(owner.getAdType(),
                            owner.getPlacementId(), adBean.rid(),
                            1, owner.sdkParams),
                    adBean.imageUrl(),
                    3,
                    new ImageCacheHelper.CacheCallback() {
                @Override
                public void onSuccess() {
                    if (owner.getListener() != null) {
                        owner.getListener().onClose();
                    }
                }

                @Override
                public void onError(AdError error) {
                    if (owner.getListener() != null) {
                        owner.getListener().onError(error);
                    }
                }
            });

            // The recorder sees the touch-down before the click listener fires, so the click
            // report carries this tap's coordinates.
            imageView.setOnTouchListener(new TouchRecorder());
            imageView.setOnClickListener(new ClickListener());

            return imageView;
        } else {
            SdkLoggers.sdkLogger.error("Not found the render type");
        }

        return null;
    }

    /**
     * Web ads already hold their content, so they are laid out at once with no image. Image ads
     * download the image first and are laid out in the success callback; a failed download only
     * logs, so nothing is shown. When neither applies and no ImageView exists, nothing happens.
     */
    public void bindImage(final GifLoader loader) {
        if (owner.getAdLoader().isAdmAd(adBean) || owner.getAdLoader().isH5Ad(adBean)) {
            if (owner.getListener() != null) {
                owner.layoutAd(null, loader);
            }
        } else if (imageView != null) {
            new BinaryRequestTask()
                    .setCallback(new ImageLoadCallback() {
                        @Override
                        protected void onLoadFailed(AdError error) {
                            SdkLoggers.sdkLogger.debug("bind drawable to imageView failed, code: " + error.getErrorCode() +
                                    ",message:" + error.getErrorMessage());
                        }

                        @Override
                        public void onLoadSuccess(int reqNo, AdImage image) {
                            SdkLoggers.sdkLogger.debug("bind drawable to imageView success");
                            owner.layoutAd(image, loader);
                        }
                    })
                    .setUrl(adBean.imageUrl())
                    .execute();
        }
    }

    /**
     * Recycles the bitmap only when the drawable is a BitmapDrawable whose bitmap is not yet
     * recycled. The drawable is cleared in both cases, and the ImageView itself is kept for reuse.
     */
    public void destroy() {
        SdkLoggers.sdkLogger.debug("Destroy gemini banner ad.");

        if (null != imageView) {
            if (null != imageView.getDrawable()) {
                if (imageView.getDrawable() instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
                    if (null != bd) {
                        Bitmap bm = bd.getBitmap();
                        if (null != bm && !bm.isRecycled()) {
                            bm.recycle();
                        }
                    }
                    imageView.setImageDrawable(null);
                } else if (imageView.getDrawable() instanceof Drawable) {
                    imageView.setImageDrawable(null);
                }
            }
        }

        if (null != webView) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            // The destroyed web view is also detached from any parent, so the next render's new
            // instance can be added to the container.
            if ( webView.getParent() != null ) {
                ((ViewGroup)webView.getParent()).removeView(webView);
            }
            webView = null;
        }
        SdkLoggers.sdkLogger.debug("destroy");
    }

    /**
     * Called from BannerAd.layoutAd after the view has been placed; adBean must already be set. If
     * render never matched a type, renderType stays -1 and the render code reported is 0.
     */
    void trackImpression() {
        EventProperties properties = AdEventReporter.buildRequest(
                owner.getPlacementId(),
                adBean.rid(),
                1,
                owner.sdkParams,
                "imp");
        // reported codes: image = 1, h5 = 2, adm = 3, unknown = 0
        int render = 0;
        if (renderType == 3) {
            render = 1;
        } else if (renderType == 2) {
            render = 2;
        } else if (renderType == 1) {
            render = 3;
        }
        properties.putInt("render", render);

        if (owner.getAdType() == 1) {
            properties.putInt("data_source", adBean.dataSource());
            properties.putLong("rts", adBean.rts());
        }
        owner.getAdLoader().reportImpression(this.adBean, properties);
    }
}
