package image;

import android.graphics.RectF;

/**
 * 图片层级配置
 */
public class ImageTransform {

    /**
     * 源图片矩形区域
     */
    private RectF sourceRect;

    /**
     * 目标图片矩形区域
     */
    private RectF targetRect;

    /**
     * 源图片角度
     */
    private float rotation;

    /**
     * 缩放比
     */
    private float scale;

    /**
     * 生成 图片层级配置子项
     *
     * @param sourceRect 源图片矩形区域
     * @param targetRect 目标图片矩形区域
     * @param rotation   源图片角度
     * @param scale      缩放比
     */
    public ImageTransform(RectF sourceRect, RectF targetRect, float rotation, float scale) {
        // Both rects are stored by reference, so later changes by the caller show through;
        // rotation and scale are not range-checked.
        this.sourceRect = sourceRect;
        this.targetRect = targetRect;
        this.rotation = rotation;
        this.scale = scale;
    }

    public RectF getSourceRect() {
        return sourceRect;
    }

    public float getScale() {
        return scale;
    }

    public RectF getTargetRect() {
        return targetRect;
    }

    public float getRotation() {
        return rotation;
    }
}
