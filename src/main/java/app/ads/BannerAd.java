/*
 * Drives one banner slot: it creates the network loader for the slot, receives the ad list through
 * LoadListener, has AdRenderer build the view, and on show2 places it into the caller's container.
 * The flow is canLoad, then onAdListReady storing adBean and calling startLoad, then show2, then
 * renderer.bindImage, then layoutAd. layoutAd sizes the view for the current orientation, adds it
 * and reports the impression. release tears down the loader, the container's children and the
 * renderer.
 */
package app.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zero.ta.common.bean.AdImage;

import ad.base.NativeAdLoader;
import image.GifLoader;
import manager.AdManager;
import ad.model.AdData;
import screen.ScreenInfo;
import app.ads.sdk.SdkLoggers;

public class BannerAd extends NativeAdLoader {

    AdRenderer renderer = null;
    /**
     * Written by LoadListener when the ad list arrives; read by the renderer through getAdBean.
     */
    AdData adBean = null;
    private ViewGroup container = null;
    /**
     * Holds the application context, so the banner does not keep the Activity passed to the
     * constructor alive.
     */
    private Context context = null;
    /**
     * The view produced by the last render; it stays null when render found no ad or no usable
     * type.
     */
    private View adView = null;
    private api.NativeAdLoader adLoader = null;

    /**
     * The loader is created per ad type and slot and gets the inherited listener before the
     * renderer, which keeps a reference to this banner, is built.
     */
    public BannerAd(Context context, ViewGroup container, int adType, String slotId) {
        super(adType, 1, slotId);
        this.container = container;
        this.context =  context.getApplicationContext();
        adLoader = AdManager.getInstance(adType).createSource(slotId);
        adLoader.setListener(listener);
        renderer = new AdRenderer(this);
    }

    AdData getAdBean() {
        return this.adBean;
    }

    api.NativeAdLoader getAdLoader() {
        return adLoader;
    }

    /**
     * Only builds the view; nothing is attached to the container until show2 leads to layoutAd.
     */
    final void startLoad() {
        adView = renderer.render(context);
        SdkLoggers.sdkLogger.debug("start load ad");
    }

    @Override
    public void release() {
        adLoader.destroy();
        super.release();
        if (container != null)
            container.removeAllViews();
        renderer.destroy();
    }

    @Override
    protected NativeAdLoader.AdListener2 getCallback() {
        return listener2;
    }


    NativeAdLoader.AdListener2 listener2 = new LoadListener(this);
    /**
     * The container is cleared only when the loader accepts the load, so a failed start leaves the
     * current content on screen.
     */
    @Override
    protected boolean canLoad() {
        if (adLoader.loadAd()) {
            if (null != container) {
                container.removeAllViews();
            }
            return true;
        }
        return false;
    }

    /**
     * In portrait, when both sizes are given, the dp size is scaled to the full screen width. For
     * example, if dpToPx yields 960x150 and the screen is 1080 wide, the height is
     * (int)(150*1080/960+0.5) = 169 and the width is 1080. An unknown orientation leaves both
     * sizes at 0.
     */
    void layoutAd(AdImage image, GifLoader loader) {
        if (null == adBean || null == container) {
            return;
        }

        int adWidth = 0, adHeight = 0;

        int orientation = context.getResources().getConfiguration().orientation;

        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                SdkLoggers.sdkLogger.debug("Current is Portrait");
                int expectedWidth = adBean.width() <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT
                        : ScreenInfo.dpToPx(adBean.width());
                adHeight = adBean.height() <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : ScreenInfo.dpToPx(adBean.height());
                SdkLoggers.sdkLogger.debug("expectedWidth: " + adBean.width() + " dp,expectedHeight: " + adBean.height() + " dp, screen width is: " + ScreenInfo.getScreenWidth());
                // scale to the full screen width, keeping the aspect ratio
                if (expectedWidth != ViewGroup.LayoutParams.MATCH_PARENT
                        && adHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    adHeight = (int) (adHeight * ((float) ScreenInfo.getScreenWidth() / (float) expectedWidth) + 0.5f);
                    expectedWidth = ScreenInfo.getScreenWidth();
                }

                adWidth = expectedWidth;

                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                SdkLoggers.sdkLogger.debug("Current is Landscape");
                // In landscape the parent's measured size is used when it exists. For example,
                // with a parent 2000 wide, a parent height of 0 and an ad of 320x50 dp, the height
                // is (int)(50*2000/320+0.5) = 313.
                int screenWidth = container.getParent() == null ? 0 : ((ViewGroup) container.getParent()).getWidth();
                int screenHeight = container.getParent() == null ? 0 : ((ViewGroup) container.getParent()).getHeight();

                if (screenWidth <= 0) {
                    adWidth = adBean.width() > 0 ? ScreenInfo.dpToPx(adBean.width())
                            : ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    adWidth = screenWidth;
                }

                if (screenHeight <= 0) {
                    if (adBean.width() > 0 && adBean.height() > 0) {
                        adHeight = (int) (adBean.height() * ((float) adWidth / (float) adBean.width()) + 0.5f);
                    } else {
                        adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                } else {
                    adHeight = screenHeight;
                }
                break;
            default:
                break;
        }

        container.removeAllViews();

        boolean result = false;

        if (image != null && image.isGif()) {
            if (loader != null && !TextUtils.isEmpty(image.filePath)) {
                View gifView = loader.loadGif(image.filePath);
                if (gifView != null) {
                    // A view can have only one parent, so the GIF view is detached from any
                    // previous one before being added.
                    if(gifView.getParent() != null) {
                        ((ViewGroup)gifView.getParent()).removeView(gifView);
                    }

                    container.addView(gifView, adWidth, adHeight);
                    result = true;
                }
            }
        }

        // Falls back to the rendered view when there is no GIF or the GIF view could not be built;
        // for an ImageView, success then depends on attaching the image.
        if (!result) {
            container.addView(adView, adWidth, adHeight);
            result = true;
            if (adView instanceof ImageView) {
                ((ImageView) adView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                result = image.attachView((ImageView) adView);
            }
        }

        // The listener call and the impression report happen only after a view was added
        // successfully.
        if (result) {
            if (getListener() != null) {
                getListener().onError();
            }
            renderer.trackImpression();
        }

        // The container must sit inside a RelativeLayout, since its layout params are cast to
        // RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container
                .getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The background is made fully transparent rather than removed.
        if ( container.getBackground() != null ) {
            container.getBackground().setAlpha(0);
        }
        container.setVisibility(View.VISIBLE);
        SdkLoggers.sdkLogger.debug("ad banner show...");
    }


    public long getEcpm() {
        return adLoader.getPrice();
    }

    /**
     * Updates both the inherited placement id and the loader, so later loads and reports use the
     * new slot.
     */
    public void setSlotId(String slotId) {
        placementId = slotId;
        adLoader.setPlacementId(slotId);
    }

    /**
     * Shows nothing unless a container exists, show has not already happened, and render, loading
     * and ad data are all present. Otherwise the container is hidden.
     */
    public void show2(GifLoader loader) {
        if (container == null || shown) {
            SdkLoggers.sdkLogger.error("mViewGroup == null or show() has called.");
            return;
        }

        if (null != adView && loaded && adBean != null) {
            renderer.bindImage(loader);
        } else {
            SdkLoggers.sdkLogger.error("no ad show, set visible gone");
            container.setVisibility(View.GONE);
        }
    }
}
