// Stand-in for RxPaparazzo 2's GetDimens (not served): the largest size a saved image may have.
package com.miguelbcr.ui.rx_paparazzo2.interactors;

import android.util.DisplayMetrics;

import com.miguelbcr.ui.rx_paparazzo2.entities.Config;
import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;
import com.yalantis.ucrop.UCrop;

public final class GetDimens {
    private final TargetUi targetUi;
    private final Config config;

    public GetDimens(TargetUi targetUi, Config config) {
        this.targetUi = targetUi;
        this.config = config;
    }

    /**
     * Width and height: the crop options' maximum result size when set, else the screen's.
     */
    int[] maxSize() {
        UCrop.Options options = config.getCropOptions();
        if (options != null && options.getMaxResultWidth() > 0 && options.getMaxResultHeight() > 0) {
            return new int[]{options.getMaxResultWidth(), options.getMaxResultHeight()};
        }
        DisplayMetrics metrics = targetUi.getContext().getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
