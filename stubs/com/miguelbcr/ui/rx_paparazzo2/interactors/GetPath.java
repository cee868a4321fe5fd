// Stand-in for RxPaparazzo 2's GetPath (not served): the file of a picked Uri.
package com.miguelbcr.ui.rx_paparazzo2.interactors;

import android.net.Uri;

import com.miguelbcr.ui.rx_paparazzo2.entities.Config;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;

import java.io.File;

import io.reactivex.Observable;

public final class GetPath {
    private final DownloadFile downloadFile;
    private Uri uri;

    public GetPath(Config config, TargetUi targetUi, DownloadFile downloadFile) {
        this.downloadFile = downloadFile;
    }

    public GetPath with(Uri uri) {
        this.uri = uri;
        return this;
    }

    /**
     * A file: Uri is used in place; content from any other Uri is copied into the cache.
     */
    public Observable<FileData> react() {
        if ("file".equals(uri.getScheme())) {
            return Observable.just(new FileData(new File(uri.getPath())));
        }
        return downloadFile.with(uri).react().map(FileData::new);
    }
}
