// Stand-in for RxPaparazzo 2's ImageUtils (not served): files and bitmaps of a pick.
package com.miguelbcr.ui.rx_paparazzo2.interactors;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.miguelbcr.ui.rx_paparazzo2.entities.Config;
import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageUtils {
    private final TargetUi targetUi;
    private final Config config;

    public ImageUtils(TargetUi targetUi, Config config) {
        this.targetUi = targetUi;
        this.config = config;
    }

    /**
     * A new file for a finished image: in the app's files when internal storage is asked for,
     * otherwise in its external pictures folder.
     */
    File createOutputFile(String extension) throws IOException {
        File dir = config.useInternalStorage() ? targetUi.getContext().getFilesDir()
                : targetUi.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return createFile(new File(dir, "RxPaparazzo"), extension);
    }

    /**
     * A new file in the cache for an image between steps.
     */
    File createCacheFile(String extension) throws IOException {
        return createFile(new File(targetUi.getContext().getCacheDir(), "RxPaparazzo"), extension);
    }

    private static File createFile(File dir, String extension) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return File.createTempFile("IMG-", extension, dir);
    }

    void copy(InputStream in, File file) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
    }

    Bitmap decode(File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("Not an image: " + file);
        }
        return bitmap;
    }

    void write(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
    }

    static String extension(Bitmap.CompressFormat format) {
        return format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
    }
}
