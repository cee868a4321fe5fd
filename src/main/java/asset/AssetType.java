package asset;

/**
 * What a native ad asset holds: a title text, an image or a data value.
 */
public enum AssetType {
    TEXT, IMG, DATA
}
