// Stand-in for RxPaparazzo 2's PermissionUtil (not served).
package com.miguelbcr.ui.rx_paparazzo2.interactors;

import android.Manifest;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    /**
     * The app's own storage needs no permission; shared storage needs both.
     */
    public static String[] getReadAndWriteStoragePermissions(boolean useInternalStorage) {
        return useInternalStorage ? new String[0]
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
