package com.zero.common.base;

/**
 * Binds a network's native ad to the app's views.
 */
public abstract class BaseNativeViewHolder {
}
