package com.zero.common.bean;

/**
 * The size, in dp, asked of a whole-screen (entirety) ad.
 */
public class EntiretyAdsize {

    private final int width;
    private final int height;

    public EntiretyAdsize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
