/*
 * Turns a loaded unified native ad into the shared TAdNativeInfo and holds the main-thread Handler
 * and plain AdRequest that the adapters use. The returned info copies the text, icon and image
 * URLs and drawables at call time. Its NativeAdWrapper keeps the ad itself, so destroy and the
 * validity checks act on the live ad later.
 */
package com.zero.admoblibrary.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zero.common.base.BaseNative;
import com.zero.common.bean.NativeAdWrapper;
import com.zero.common.bean.TAdNativeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared pieces of the AdMob adapters.
 */
public class PlatformUtil {

    /** AdMob loads on the main thread. */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static AdRequest getAdRequest() {
        // Builds a new request with no extras on every call, so no Builder is shared between
        // loads.
        return new AdRequest.Builder().build();
    }

    /** The unified native ad as a TAdNativeInfo; its icon and images count once they have a drawable. */
    public static TAdNativeInfo getTAdNativeInfo(UnifiedNativeAd ad, int adt, int ttl, BaseNative baseNative) {
        TAdNativeInfo nativeInfo = new TAdNativeInfo();
        nativeInfo.setTitle(ad.getHeadline());
        nativeInfo.setDescription(ad.getBody());
        nativeInfo.setAdCallToAction(ad.getCallToAction());
        nativeInfo.setIcon(toImage(ad.getIcon()));
        List<TAdNativeInfo.Image> images = new ArrayList<>();
        // A null image list becomes an empty list rather than null.
        if (ad.getImages() != null) {
            for (UnifiedNativeAd.Image image : ad.getImages()) {
                images.add(toImage(image));
            }
        }
        nativeInfo.setImageList(images);
        // adt and ttl come from the caller, while the source and priority come from the requesting
        // BaseNative.
        nativeInfo.setAdt(adt);
        nativeInfo.setTtl(ttl);
        nativeInfo.setAdSource(baseNative.getAdSource());
        nativeInfo.setPriority(baseNative.getPriority());
        nativeInfo.setNativeAdWrapper(new NativeAdWrapper<UnifiedNativeAd>(ad, baseNative) {
            @Override
            public void destroy() {
                getNativeAd().destroy();
            }

            @Override
            public boolean isIconValid() {
                return getNativeAd().getIcon() != null && getNativeAd().getIcon().getDrawable() != null;
            }

            @Override
            public boolean isImageValid() {
                List<UnifiedNativeAd.Image> images = getNativeAd().getImages();
                // Only the first image is checked: if the first image has no drawable, this is
                // false even when later images have one.
                return images != null && !images.isEmpty() && images.get(0).getDrawable() != null;
            }

            @Override
            public boolean isMaterielValid() {
                // Material validity depends on the first image only; the icon is not part of it.
                return isImageValid();
            }
        });
        return nativeInfo;
    }

    private static TAdNativeInfo.Image toImage(UnifiedNativeAd.Image image) {
        if (image == null) {
            return null;
        }
        TAdNativeInfo.Image converted = new TAdNativeInfo.Image();
        // A null URI leaves the URL null, but the drawable is still copied.
        converted.setUrl(image.getUri() == null ? null : image.getUri().toString());
        converted.setDrawable(image.getDrawable());
        return converted;
    }
}
