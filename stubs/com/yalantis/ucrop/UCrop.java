// Stand-in for uCrop (com.yalantis:ucrop), the crop library RxPaparazzo takes its crop options
// from; no registry here serves it. Only the options the app sets are kept.
package com.yalantis.ucrop;

import android.graphics.Bitmap;

public final class UCrop {
    private UCrop() {
    }

    /**
     * How a picked image is cropped and saved. An aspect ratio or size of 0 means none was set.
     */
    public static class Options {
        private float aspectRatioX;
        private float aspectRatioY;
        private int maxResultWidth;
        private int maxResultHeight;
        private Bitmap.CompressFormat compressionFormat = Bitmap.CompressFormat.JPEG;
        private int toolbarColor;
        private int statusBarColor;
        private int toolbarWidgetColor;
        private int activeWidgetColor;

        public void withAspectRatio(float x, float y) {
            aspectRatioX = x;
            aspectRatioY = y;
        }

        public void withMaxResultSize(int width, int height) {
            maxResultWidth = width;
            maxResultHeight = height;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            compressionFormat = format;
        }

        public void setToolbarColor(int color) {
            toolbarColor = color;
        }

        public void setStatusBarColor(int color) {
            statusBarColor = color;
        }

        public void setToolbarWidgetColor(int color) {
            toolbarWidgetColor = color;
        }

        public void setActiveWidgetColor(int color) {
            activeWidgetColor = color;
        }

        public float getAspectRatioX() {
            return aspectRatioX;
        }

        public float getAspectRatioY() {
            return aspectRatioY;
        }

        public int getMaxResultWidth() {
            return maxResultWidth;
        }

        public int getMaxResultHeight() {
            return maxResultHeight;
        }

        public Bitmap.CompressFormat getCompressionFormat() {
            return compressionFormat;
        }
    }
}
