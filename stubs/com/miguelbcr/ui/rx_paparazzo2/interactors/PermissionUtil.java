// Stand-in for RxPaparazzo 2's PermissionUtil (not served).
package com.miguelbcr.ui.rx_paparazzo2.interactors;

import android.Manifest;
import android.os.Build;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    /**
     * The app's own storage needs no permission; shared storage needs both up to Android 12. From
     * Android 13 the system refuses both, without asking, to an app that targets it, and a pick
     * needs neither: the picker's Uri is readable and the result goes to the app's own folder.
     */
    public static String[] getReadAndWriteStoragePermissions(boolean useInternalStorage) {
        return useInternalStorage || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[0]
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
