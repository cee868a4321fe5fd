package com.zero.common.bean;

import com.zero.common.base.BaseNative;

/**
 * A network's own native ad object together with the adapter that loaded it, and the checks of
 * its assets.
 */
public abstract class NativeAdWrapper<T> {

    private final T nativeAd;
    private final BaseNative baseNative;

    public NativeAdWrapper(T nativeAd, BaseNative baseNative) {
        this.nativeAd = nativeAd;
        this.baseNative = baseNative;
    }

    public T getNativeAd() {
        return nativeAd;
    }

    public BaseNative getBaseNative() {
        return baseNative;
    }

    public abstract void destroy();

    public abstract boolean isIconValid();

    public abstract boolean isImageValid();

    public abstract boolean isMaterielValid();
}
