// Stand-in for RxPaparazzo 2's Config (not served): the settings of one pick.
package com.miguelbcr.ui.rx_paparazzo2.entities;

import com.yalantis.ucrop.UCrop;

public class Config {
    private UCrop.Options cropOptions;
    private boolean useInternalStorage;

    /**
     * Null when the picked image is kept uncropped.
     */
    public UCrop.Options getCropOptions() {
        return cropOptions;
    }

    public void setCropOptions(UCrop.Options cropOptions) {
        this.cropOptions = cropOptions;
    }

    public boolean useInternalStorage() {
        return useInternalStorage;
    }

    public void setUseInternalStorage(boolean useInternalStorage) {
        this.useInternalStorage = useInternalStorage;
    }
}
