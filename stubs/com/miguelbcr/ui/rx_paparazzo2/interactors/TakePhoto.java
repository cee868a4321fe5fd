// Stand-in for RxPaparazzo 2's TakePhoto (not served): takes a picture with the camera app. With
// no FileProvider to hand the camera a file, it keeps the picture the camera returns in its result.
package com.miguelbcr.ui.rx_paparazzo2.interactors;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.miguelbcr.ui.rx_paparazzo2.entities.Config;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;

public final class TakePhoto {
    private final StartIntent startIntent;
    private final ImageUtils imageUtils;

    public TakePhoto(Config config, StartIntent startIntent, TargetUi targetUi, ImageUtils imageUtils) {
        this.startIntent = startIntent;
        this.imageUtils = imageUtils;
    }

    public Observable<FileData> react() {
        return startIntent.with(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)).react().map(data -> {
            Object picture = data.getExtras() != null ? data.getExtras().get("data") : null;
            if (!(picture instanceof Bitmap)) {
                throw new IOException("The camera returned no picture");
            }
            File file = imageUtils.createCacheFile(".png");
            imageUtils.write((Bitmap) picture, file, Bitmap.CompressFormat.PNG);
            return new FileData(file);
        });
    }
}
