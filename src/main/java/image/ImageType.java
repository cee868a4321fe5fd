package image;

/** An image's format, as its first bytes tell. */
public enum ImageType {
    GIF, JPEG, PNG, WEBP, UNKNOWN
}
