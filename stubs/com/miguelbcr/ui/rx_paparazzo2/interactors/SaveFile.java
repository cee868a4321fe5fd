// Stand-in for RxPaparazzo 2's SaveFile (not served): stores the finished image, scaled down to
// fit GetDimens and compressed as the crop options ask (JPEG by default).
package com.miguelbcr.ui.rx_paparazzo2.interactors;

import android.graphics.Bitmap;

import com.miguelbcr.ui.rx_paparazzo2.entities.Config;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;

import java.io.File;

import io.reactivex.Observable;

public final class SaveFile {
    private final Config config;
    private final GetDimens getDimens;
    private final ImageUtils imageUtils;
    private FileData fileData;

    public SaveFile(TargetUi targetUi, Config config, GetDimens getDimens, ImageUtils imageUtils) {
        this.config = config;
        this.getDimens = getDimens;
        this.imageUtils = imageUtils;
    }

    public SaveFile with(FileData fileData) {
        this.fileData = fileData;
        return this;
    }

    public Observable<FileData> react() {
        final FileData source = fileData;
        return Observable.fromCallable(() -> {
            Bitmap bitmap = imageUtils.decode(source.getFile());
            int[] max = getDimens.maxSize();
            float scale = Math.min(1f, Math.min((float) max[0] / bitmap.getWidth(), (float) max[1] / bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            Bitmap.CompressFormat format = config.getCropOptions() != null
                    ? config.getCropOptions().getCompressionFormat() : Bitmap.CompressFormat.JPEG;
            File file = imageUtils.createOutputFile(ImageUtils.extension(format));
            imageUtils.write(bitmap, file, format);
            return new FileData(file);
        });
    }
}
