/*
 * Draws an ad into a wrapper view, using the given GIF loader.
 */
package com.zero.common.interfacz;

import com.zero.common.widget.WrapTadView;

import image.GifLoader;

public interface IadView {
    void show(WrapTadView wrapTadView, GifLoader gifLoader);
}
