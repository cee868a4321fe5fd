/*
 * Value object holding an image's width, height and quality. equals requires the exact same class
 * and all three fields to be equal, and hashCode mixes the same three fields, so equal sizes
 * always hash alike.
 */
package image;

public class ImageSize {

    /**
     * 图片尺寸参数
     */
    private int width;

    private int height;

    private int quality;

    public ImageSize(int width, int height, int quality) {
        this.width = width;
        this.height = height;
        this.quality = quality;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        } else if (another != null && ImageSize.class == another.getClass()) {
            ImageSize other = (ImageSize) another;
            if (this.width != other.width) {
                return false;
            } else if (this.height != other.height) {
                return false;
            } else {
                return this.quality == other.quality;
            }
        } else {
            return false;
        }
    }

    /**
     * For example, width 2, height 3 and quality 4 give (2*31+3)*31+4 = 2019.
     */
    @Override
    public int hashCode() {
        int result = width;
        result = 31 * result + height;
        result = 31 * result + quality;
        return result;
    }
}
