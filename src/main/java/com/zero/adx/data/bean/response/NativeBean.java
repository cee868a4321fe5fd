/*
 * Holds the native asset part of an ADX ad. Image serves both the main image and the icon, and
 * getVideo hands the optional video to AdBean.getVideo.
 */
package com.zero.adx.data.bean.response;

/** The native assets of an ADX ad: texts, image, icon, AdChoices and an optional video. */
public class NativeBean {

    public static class Image {
        public String img;
        public int w;
        public int h;
    }

    public static class AdChoice {
        public String imgurl;
        public String clickurl;
    }

    /**
     * When the video field is null, getVideo and AdBean.getVideo both return null.
     */
    public static class Video {
        public String url;
        public String cover_url;
        public String mime;
        public int w;
        public int h;
    }

    public String ver;
    public String title;
    public String desc;
    public String brand;
    public String ctatext;
    public String display;
    public String download;
    public String likes;
    public String price;
    public String rating;
    public String saleprice;
    public String sponsor;
    public Image image;
    public Image icon;
    public AdChoice adchoice;
    public Video video;

    public Video getVideo() {
        return video;
    }
}
