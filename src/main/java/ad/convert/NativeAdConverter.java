/*
 * Maps a TaNativeInfo ad record onto a new TAdNativeInfo by copying its text fields, its icon and
 * at most one main image. It then adds the caller's adt and ttl plus the BaseNative's source and
 * priority. Finally it attaches a wrapper whose validity checks read the original record.
 */
package ad.convert;

import android.text.TextUtils;

import com.zero.common.base.BaseNative;
import com.zero.common.bean.NativeAdWrapper;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.bean.TAdNativeInfo.Image;
import com.zero.ta.common.bean.TaNativeInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeAdConverter {

    /**
     * Returns null for a null record. baseNative must be non-null, because its source and priority
     * are read unconditionally.
     */
    public static TAdNativeInfo convert(TaNativeInfo taItinNativeIfo, int adt, int ttl, BaseNative baseNative) {
        if (taItinNativeIfo == null) return null;
        TAdNativeInfo nativeInfo = new TAdNativeInfo();

        Image image;
        // The list stays empty when the record has no main image, so callers get an empty list
        // rather than null.
        List<Image> imageList = new ArrayList<Image>();

        nativeInfo.setTitle(taItinNativeIfo.getTitle());
        nativeInfo.setDescription(taItinNativeIfo.getDescription());
        nativeInfo.setAdCallToAction(taItinNativeIfo.getCtatext());
        nativeInfo.setSource(-65);
        Image icon = null;
        // The icon is copied only when the record has an icon image with a non-empty URL;
        // otherwise the result's icon is set to null.
        if (taItinNativeIfo.getIconImage() != null && !TextUtils.isEmpty(taItinNativeIfo.getIconImage().getImgUrl())) {
            icon = new Image();
            icon.setUrl(taItinNativeIfo.getIconImage().getImgUrl());
            icon.setWidth(taItinNativeIfo.getIconImage().getW());
            icon.setHeight(taItinNativeIfo.getIconImage().getH());
            icon.setDrawable(taItinNativeIfo.getIconImage().getDrawable());
            icon.setCached(taItinNativeIfo.getIconImage().isCached());
        }
        nativeInfo.setIcon(icon);

        // Unlike the icon, the main image is copied whenever it is present, even with an empty
        // URL, and its mime value is carried over as well.
        if (taItinNativeIfo.getImage() != null) {
            com.zero.ta.common.bean.TaNativeInfo.Image image2 = taItinNativeIfo.getImage();
            image = new Image();
            image.setUrl(image2.getImgUrl());
            image.setWidth(image2.getW());
            image.setHeight(image2.getH());
            image.setDrawable(image2.getDrawable());
            image.setCached(image2.isCached());
            imageList.add(image);
            // mime
            nativeInfo.mime = image2.mime;
        }
        nativeInfo.setImageList(imageList);
        nativeInfo.setSponsored(taItinNativeIfo.getSponsor());
        nativeInfo.setRating(taItinNativeIfo.getRating());
        nativeInfo.setDownloads(taItinNativeIfo.getDownloads());
        nativeInfo.setPrice(taItinNativeIfo.getPrice());
        nativeInfo.setSaleprice(taItinNativeIfo.getSaleprice());
        nativeInfo.setDisplay(taItinNativeIfo.getDisplay());
        nativeInfo.setBrand(taItinNativeIfo.getBrand());
        nativeInfo.setAdt(adt);
        nativeInfo.setTtl(ttl);
        nativeInfo.setAdSource(baseNative.getAdSource());
        nativeInfo.setPriority(baseNative.getPriority());
        // The wrapper keeps the original record, so the checks below read its current drawable and
        // cached state rather than the copies made above.
        nativeInfo.setNativeAdWrapper(new NativeAdWrapper<TaNativeInfo>(taItinNativeIfo, baseNative) {
            @Override
            public void destroy() {
            }

            @Override
            public boolean isIconValid() {
                return getNativeAd().getIconImage() != null && (getNativeAd().getIconImage().getDrawable() != null || getNativeAd().getIconImage().isCached());
            }

            @Override
            public boolean isImageValid() {
                TaNativeInfo.Image eImage = getNativeAd().getImage();
                return eImage != null && (eImage.getDrawable() != null || eImage.isCached());
            }

            @Override
            public boolean isMaterielValid() {
                // Material validity depends only on the main image, so a missing or unloaded icon
                // does not fail it.
                return isImageValid();
            }
        });
        return nativeInfo;
    }
}
