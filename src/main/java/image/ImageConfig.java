package image;

import android.graphics.Bitmap;

/**
 * 图片配置
 */
public class ImageConfig {

    /**
     * 图片压缩格式
     */
    private Bitmap.CompressFormat format;
    /**
     * 图片压缩质量
     */
    private int quality;

    /**
     * 图片位置
     */
    private String filePath;

    /**
     * 图片 url
     */
    private String url;


    /**
     * 图片规格
     */
    private ImageSize size;

    /**
     * Width and height are kept separately from size, which has its own width, height and quality.
     */
    private int width;

    private int height;

    /**
     * @param width     宽度
     * @param height    高度
     * @param format    压缩格式
     * @param quality   压缩质量
     * @param filePath  图片路径
     * @param url       图片 url
     * @param size      图片规格
     */
    public ImageConfig(int width, int height, Bitmap.CompressFormat format, int quality, String filePath, String url, ImageSize size) {
        // All values are set only here, with no setters, and the constructor does not check that
        // width and height agree with size.
        this.width = width;
        this.height = height;
        this.format = format;
        this.quality = quality;
        this.filePath = filePath;
        this.url = url;
        this.size = size;
    }

    public Bitmap.CompressFormat getFormat() {
        return format;
    }

    public int getQuality() {
        return quality;
    }

    public ImageSize getSize() {
        return size;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
