// Stand-in for RxPaparazzo 2's CropImage (not served): crops a picked image to the crop options'
// aspect ratio, around its centre, without uCrop's crop screen.
package com.miguelbcr.ui.rx_paparazzo2.interactors;

import android.graphics.Bitmap;

import com.miguelbcr.ui.rx_paparazzo2.entities.Config;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import io.reactivex.Observable;

public final class CropImage {
    private final Config config;
    private final ImageUtils imageUtils;
    private FileData fileData;

    /**
     * Unlike the library, which opens uCrop's crop screen through startIntent, this stub ignores
     * targetUi and startIntent and crops with no screen shown.
     */
    public CropImage(TargetUi targetUi, Config config, StartIntent startIntent, ImageUtils imageUtils) {
        this.config = config;
        this.imageUtils = imageUtils;
    }

    public CropImage with(FileData fileData) {
        this.fileData = fileData;
        return this;
    }

    /**
     * Without crop options or an aspect ratio the image passes unchanged.
     */
    public Observable<FileData> react() {
        final FileData source = fileData;
        final UCrop.Options options = config.getCropOptions();
        if (options == null || options.getAspectRatioX() <= 0 || options.getAspectRatioY() <= 0) {
            return Observable.just(source);
        }
        return Observable.fromCallable(() -> {
            Bitmap bitmap = imageUtils.decode(source.getFile());
            float ratio = options.getAspectRatioX() / options.getAspectRatioY();
            int width = Math.min(bitmap.getWidth(), Math.round(bitmap.getHeight() * ratio));
            int height = Math.min(bitmap.getHeight(), Math.round(width / ratio));
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height);
            File file = imageUtils.createCacheFile(".png");
            imageUtils.write(cropped, file, Bitmap.CompressFormat.PNG);
            return new FileData(file);
        });
    }
}
