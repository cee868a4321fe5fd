package com.zero.adxlibrary.holder;

import com.zero.common.base.BaseNativeViewHolder;

/** The ADX source's native view holder: ADX native views need nothing beyond the base. */
public class NativeAdViewHolder extends BaseNativeViewHolder {
}
