/*
 * Builds the media area of an ad. Every ad type gets a full-size image view. Type 3 also gets a
 * background color, a centred cover image and possibly a web view that plays video from a player
 * URL. Video mode 1 creates the web view during construction and mode 2 creates it in playVideo.
 * For type 3, any other mode value falls back to 1. A main-frame load error swaps the web view for
 * an error placeholder, unless the page's JavaScript has already reported that playback started
 * through startPlay.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.model.AdData;
import app.ads.sdk.SdkLoggers;
import com.zero.adx.data.bean.response.NativeBean;
import com.zero.ta.common.widget.TAdWebView;
import config.AdxUrls;
import res.AdDrawables;
import res.SplashStrings;
import sdk.adx.AdxRequestBuilder;

public class AdMediaView extends FrameLayout
{
    /**
     * Type 2 lets the image wrap its height and type 3 sets up video. Any other value leaves only
     * the full-size image view.
     */
    public int adType;
    private AdImageView coverView;
    private ImageView imageView;
    /**
     * Set by the JavaScript bridge when the page reports that playback started. From then on, load
     * errors no longer replace the web view.
     */
    private boolean playStarted;
    /**
     * Color string, replaced with black when it is null or at most one character long.
     */
    private String bgColor;
    /**
     * 1 builds the web view up front and 2 builds it in playVideo.
     */
    private int videoMode;
    private TAdWebView webView;

    public AdMediaView(final Context context, final int adType, final int videoMode, final String s) {
        super(context);
        this.imageView = null;
        this.coverView = null;
        this.webView = null;
        this.adType = adType;
        this.videoMode = videoMode;
        this.bgColor = this.normalizeColor(s);
        this.initViews();
    }

    /**
     * Matches the "adxAdChoice" tag and the "image_webview" tag that initWebView puts on the video
     * web view.
     */
    public static boolean isAdOverlay(final View view) {
        return view != null && view.getTag() != null && (view.getTag().equals("adxAdChoice") || view.getTag().equals("image_webview"));
    }

    private FrameLayout.LayoutParams createLayoutParams(final int n, final int n2) {
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(n, n2);
        // Gravity 17 is Gravity.CENTER, so each child added with these params is centred.
        layoutParams.gravity = 17;
        return layoutParams;
    }

    private String normalizeColor(final String s) {
        // For example, "" or "#" becomes black. A longer string that is not a color passes this
        // check and falls back to black only when it is parsed in initViews.
        if (s == null || s.length() <= 1) {
            return "#000000";
        }
        return s;
    }

    // Replaces a failed video web view with the error placeholder, unless playback already started.
    private void onWebError(final WebView webView) {
        if (webView == null || this.playStarted) {
            return;
        }
        webView.destroy();
        // The current measured height is written into the params before the children are removed,
        // so the error placeholder takes the same space instead of collapsing the view.
        final ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = this.getHeight();
            this.removeAllViews();
            this.setLayoutParams(layoutParams);
            this.showErrorPlaceholder();
        }
    }

    private void initViews() {
        // -1 is MATCH_PARENT, so the image fills the frame in both directions.
        this.addView(this.imageView = new ImageView(this.getContext()), this.createLayoutParams(-1, -1));
        final int adType = this.adType;
        if (adType == 2) {
            if (this.imageView.getLayoutParams() != null) {
                // -2 is WRAP_CONTENT, so for type 2 the height follows the image.
                this.imageView.getLayoutParams().height = -2;
            }
        }
        else if (adType == 3) {
            // Color.parseColor throws on a string it cannot parse, which is why black is set in
            // the catch.
            try {
                this.setBackgroundColor(Color.parseColor(this.bgColor));
            }
            catch (Throwable t) {
                this.setBackgroundColor(Color.parseColor("#000000"));
            }
            (this.coverView = new AdImageView(this.getContext())).setBackgroundResource(AdDrawables.videoCover);
            // The cover sits centred at its natural size on top of the image.
            this.addView(this.coverView, this.createLayoutParams(-2, -2));
            final int videoMode = this.videoMode;
            if (videoMode != 1 && videoMode != 2) {
                this.videoMode = 1;
            }
            if (this.videoMode == 1) {
                this.initWebView();
            }
        }
    }

    private void initWebView() {
        (this.webView = new TAdWebView(this.getContext())).setTag("image_webview");
        this.webView.setWebViewClient(new AdWebViewClient());
        final WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        // -1 is WebSettings.LOAD_DEFAULT, so the normal HTTP cache rules apply.
        settings.setCacheMode(-1);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // The player page calls VideoLoadInterface.startPlay() to mark playback as started.
        this.webView.addJavascriptInterface(new VideoJsBridge(), "VideoLoadInterface");
    }

    private void showErrorPlaceholder() {
        final FrameLayout.LayoutParams layoutParams = this.createLayoutParams(-2, -2);
        final LinearLayout linearLayout = new LinearLayout(this.getContext());
        // 1 sets vertical orientation and gravity 1 centres the icon and text horizontally.
        linearLayout.setOrientation(1);
        linearLayout.setGravity(1);
        linearLayout.setLayoutParams(layoutParams);
        final ImageView imageView = new ImageView(this.getContext());
        imageView.setBackgroundResource(AdDrawables.errorIcon);
        final TextView textView = new TextView(this.getContext());
        textView.setText(SplashStrings.errorText);
        // -1 is opaque white (0xFFFFFFFF).
        textView.setTextColor(-1);
        linearLayout.addView(imageView, this.createLayoutParams(-2, -2));
        linearLayout.addView(textView, this.createLayoutParams(-2, -2));
        this.addView(linearLayout, layoutParams);
    }

    public void playVideo(final AdData adData, final String s) {
        // Requires an ad with a video object and a non-empty video URL; otherwise the call only
        // logs.
        if (adData != null && adData.getVideo() != null && !TextUtils.isEmpty(((NativeBean.Video)adData.getVideo()).url)) {
            // In mode 2 each call creates a fresh web view.
            if (this.videoMode == 2) {
                this.initWebView();
            }
            // The player URL is followed directly by the JSON built from the ad, the second
            // argument and the background color.
            final String string = AdxUrls.getPlayerUrl() + AdxRequestBuilder.buildVideoParamJson(adData, s, this.bgColor);
            SdkLoggers.sdkLogger.debug("startVideoPlay=" + string);
            this.webView.loadUrl(string);
            // The height is read before the children are removed, so the web view replaces them at
            // the same height and fills the width.
            final int height = this.getHeight();
            this.removeAllViews();
            this.addView(this.webView, this.createLayoutParams(-1, height));
        }
        else {
            SdkLoggers.sdkLogger.debug("adBean or video object is null");
        }
    }

    /**
     * Both forms of the error callback end in onWebError.
     */
    private class AdWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(final WebView webView, final int n, final String s, final String s2) {
            super.onReceivedError(webView, n, s, s2);
            AdMediaView.this.onWebError(webView);
        }

        @Override
        public void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Failures of subresources such as images or scripts are ignored, and only a failing
            // main page counts.
            if (webResourceRequest.isForMainFrame()) {
                AdMediaView.this.onWebError(webView);
            }
        }
    }

    private class VideoJsBridge
    {
        @JavascriptInterface
        public void startPlay() {
            // Only type 3 records that playback started.
            if (AdMediaView.this.adType == 3) {
                AdMediaView.this.playStarted = true;
            }
        }
    }
}
