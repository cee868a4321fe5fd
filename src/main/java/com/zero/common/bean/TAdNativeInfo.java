/*
 * Holds one native ad's display assets together with the bookkeeping AdCache needs. The setters
 * fill the texts, icon and images. The ICacheAd getters let a cache rank the ad by priority, match
 * it by ad source and placement id, and drop it once expired. The placement id, destroying and
 * view binding all go through the NativeAdWrapper to the adapter's BaseNative. With no wrapper
 * set, those calls give null or do nothing.
 */
package com.zero.common.bean;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.zero.common.interfacz.ICacheAd;

import java.util.List;

/**
 * One loaded native ad as the app sees it, kept in the native cache until used or expired; views
 * are bound through the adapter that loaded it.
 */
public class TAdNativeInfo implements ICacheAd {

    /**
     * Returned by getCid and set through setcId.
     */
    private String cId;
    private int adt;
    private int ttl;
    private int adSource;
    private int priority;
    /**
     * Ties this info to the adapter that loaded it; while null, getPlacementId gives null and
     * destroyAd, registerViewForInteraction and unregisterView do nothing.
     */
    private NativeAdWrapper nativeAdWrapper;
    /**
     * Taken when the object is constructed, so expiry counts from creation even if setTtl is
     * called later; with ttl 30, isExpired turns true once more than 30000 ms have passed since
     * construction.
     */
    private final long createTime = System.currentTimeMillis();
    private String title;
    private String description;
    private String adCallToAction;
    private int source;
    /**
     * The icon and the image list hold the nested Image type below, not the network's own image
     * objects.
     */
    private Image icon;
    private List<Image> imageList;
    private String sponsored;
    private String rating;
    private String downloads;
    private String price;
    private String saleprice;
    private String display;
    private String brand;
    /** The main image's media type (1 image, 2 GIF, 3 video cover). */
    public int mime;

    /** An image of the ad: its URL and size, and once loaded its drawable or that it is cached. */
    public static class Image {
        private String url;
        private int width;
        private int height;
        private Drawable drawable;
        private boolean cached;

        public void setUrl(String url) { this.url = url; }
        public void setWidth(int width) { this.width = width; }
        public void setHeight(int height) { this.height = height; }
        public void setDrawable(Drawable drawable) { this.drawable = drawable; }
        public void setCached(boolean cached) { this.cached = cached; }
    }

    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
    public void setAdCallToAction(String adCallToAction) { this.adCallToAction = adCallToAction; }
    public void setSource(int source) { this.source = source; }
    public void setIcon(Image icon) { this.icon = icon; }
    public void setImageList(List<Image> imageList) { this.imageList = imageList; }
    public void setSponsored(String sponsored) { this.sponsored = sponsored; }
    public void setRating(String rating) { this.rating = rating; }
    public void setDownloads(String downloads) { this.downloads = downloads; }
    public void setPrice(String price) { this.price = price; }
    public void setSaleprice(String saleprice) { this.saleprice = saleprice; }
    public void setDisplay(String display) { this.display = display; }
    public void setBrand(String brand) { this.brand = brand; }

    public void setcId(String cId) {
        this.cId = cId;
    }

    /**
     * Gives back the value stored by setcId.
     */
    @Override
    public String getCid() {
        return cId;
    }

    public void setAdt(int adt) {
        this.adt = adt;
    }

    @Override
    public int getAdType() {
        return adt;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    @Override
    public int getAdSource() {
        return adSource;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public NativeAdWrapper getNativeAdWrapper() {
        return nativeAdWrapper;
    }

    public void setNativeAdWrapper(NativeAdWrapper nativeAdWrapper) {
        this.nativeAdWrapper = nativeAdWrapper;
    }

    @Override
    public String getPlacementId() {
        // The wrapper must carry a BaseNative, since it is dereferenced here without a check.
        return nativeAdWrapper == null ? null : nativeAdWrapper.getBaseNative().getPlacementId();
    }

    /**
     * Expired once its time to live (seconds) has passed since it was made.
     */
    @Override
    public boolean isExpired() {
        // Multiplying by 1000L widens to long before the product, so a large ttl cannot overflow
        // int; with ttl left at 0 the ad counts as expired once a single millisecond has passed.
        return System.currentTimeMillis() - createTime > ttl * 1000L;
    }

    @Override
    public void destroyAd() {
        if (nativeAdWrapper != null) {
            // Releasing goes to the wrapper, which frees the network's own ad object.
            nativeAdWrapper.destroy();
        }
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews) {
        if (nativeAdWrapper != null) {
            // Passes this info along so the adapter binds the container and click views to this
            // particular ad.
            nativeAdWrapper.getBaseNative().registerViewForInteraction(container, clickViews, this);
        }
    }

    public void unregisterView() {
        if (nativeAdWrapper != null) {
            // Goes to the same BaseNative that registered the views, handing this info back so it
            // can tell which ad to detach.
            nativeAdWrapper.getBaseNative().unregisterView(this);
        }
    }
}
