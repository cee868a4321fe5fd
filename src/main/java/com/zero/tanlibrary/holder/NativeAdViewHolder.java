package com.zero.tanlibrary.holder;

import com.zero.common.base.BaseNativeViewHolder;

/** The Tan source's native view holder: Tan native views need nothing beyond the base. */
public class NativeAdViewHolder extends BaseNativeViewHolder {
}
