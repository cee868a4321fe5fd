package com.zero.ta.common.bean;

import android.graphics.drawable.Drawable;

/**
 * One native ad of the Tan or ADX network as its loaders hand it on: texts, ratings and prices
 * as the server sent them, and the main and icon images with their loaded drawables.
 */
public class TaNativeInfo {

    /**
     * An image of the ad: its URL and size, and once loaded its drawable or that it is cached.
     */
    public static class Image {
        /** The media type: 1 image, 2 GIF, 3 video cover. */
        public int mime;
        /** How the image is cached: 1 kept as a drawable, 2 its type taken from the download. */
        public int preCache;
        private String imgUrl;
        private int w;
        private int h;
        private Drawable drawable;
        private boolean cached;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public boolean isCached() {
            return cached;
        }

        public void setCached(boolean cached) {
            this.cached = cached;
        }
    }

    /** The AdChoices icon and its click URL, and whether the icon is loaded. */
    public String acImageUrl;
    public String acClickUrl;
    public boolean isACReady;
    /** Set once the impression of this info is reported. */
    public boolean isShowed;

    private String sequenceId;
    private String cId;
    private String ver;
    private String title;
    private String description;
    private String description2;
    private String ctatext;
    private String sponsor;
    private String rating;
    private String downloads;
    private String likes;
    private String price;
    private String saleprice;
    private String display;
    private String brand;
    private String pkgs;
    private Image image;
    private Image iconImage;

    public String getSequenceId() { return sequenceId; }
    public void setSequenceId(String sequenceId) { this.sequenceId = sequenceId; }
    public String getCid() { return cId; }
    public void setcId(String cId) { this.cId = cId; }
    public void setVer(String ver) { this.ver = ver; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public void setDescription2(String description2) { this.description2 = description2; }
    public String getCtatext() { return ctatext; }
    public void setCtatext(String ctatext) { this.ctatext = ctatext; }
    public String getSponsor() { return sponsor; }
    public void setSponsor(String sponsor) { this.sponsor = sponsor; }
    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }
    public String getDownloads() { return downloads; }
    public void setDownloads(String downloads) { this.downloads = downloads; }
    public void setLikes(String likes) { this.likes = likes; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getSaleprice() { return saleprice; }
    public void setSaleprice(String saleprice) { this.saleprice = saleprice; }
    public String getDisplay() { return display; }
    public void setDisplay(String display) { this.display = display; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public void setPkgs(String pkgs) { this.pkgs = pkgs; }
    public Image getImage() { return image; }
    public void setImage(Image image) { this.image = image; }
    public Image getIconImage() { return iconImage; }
    public void setIconImage(Image iconImage) { this.iconImage = iconImage; }
}
