package com.zero.common.toolbox.interfacez;

import com.zero.ta.common.bean.AdImage;

/** Hears an ad image load: the image, or that it could not be had. */
public interface ResponseListener {
    void onSuccess(AdImage image);

    void onFail();
}
