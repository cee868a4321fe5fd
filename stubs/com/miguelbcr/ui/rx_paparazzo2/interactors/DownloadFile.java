// Stand-in for RxPaparazzo 2's DownloadFile (not served): copies the content behind a Uri into a
// cache file.
package com.miguelbcr.ui.rx_paparazzo2.interactors;

import android.net.Uri;

import com.miguelbcr.ui.rx_paparazzo2.entities.Config;
import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import io.reactivex.Observable;

public final class DownloadFile {
    private final TargetUi targetUi;
    private final ImageUtils imageUtils;
    private Uri uri;

    public DownloadFile(TargetUi targetUi, Config config, ImageUtils imageUtils) {
        this.targetUi = targetUi;
        this.imageUtils = imageUtils;
    }

    public DownloadFile with(Uri uri) {
        this.uri = uri;
        return this;
    }

    public Observable<File> react() {
        final Uri source = uri;
        return Observable.fromCallable(() -> {
            // Every Uri goes through the content resolver; unlike the library, an http or https
            // Uri is not downloaded over the network.
            InputStream in = targetUi.getContext().getContentResolver().openInputStream(source);
            if (in == null) {
                throw new FileNotFoundException(String.valueOf(source));
            }
            File file = imageUtils.createCacheFile(".img");
            imageUtils.copy(in, file);
            return file;
        });
    }
}
