/*
 * Republishes Material Components styleable arrays and their attribute indices for reading shape
 * styles.
 */
package res;

import com.google.android.material.R;

/**
 * The shape attributes of Material Components that shape.model reads.
 */
public final class Styleable {
    /**
     * An int[] is what obtainStyledAttributes takes. Each int constant is an index into the
     * TypedArray obtained with its own array, so MaterialShape indices go only with
     * SHAPE_REFERENCE and ShapeAppearance indices only with SHAPE_APPEARANCE.
     */
    public static final int[] SHAPE_REFERENCE = R.styleable.MaterialShape;
    public static final int SHAPE_REFERENCE_APPEARANCE = R.styleable.MaterialShape_shapeAppearance;
    public static final int SHAPE_REFERENCE_OVERLAY = R.styleable.MaterialShape_shapeAppearanceOverlay;
    /**
     * Holds an all-corners family and size as well as the four per-corner ones, each with its own
     * index.
     */
    public static final int[] SHAPE_APPEARANCE = R.styleable.ShapeAppearance;
    public static final int SHAPE_APPEARANCE_CORNER_FAMILY = R.styleable.ShapeAppearance_cornerFamily;
    public static final int SHAPE_APPEARANCE_CORNER_FAMILY_TOP_LEFT = R.styleable.ShapeAppearance_cornerFamilyTopLeft;
    public static final int SHAPE_APPEARANCE_CORNER_FAMILY_TOP_RIGHT = R.styleable.ShapeAppearance_cornerFamilyTopRight;
    public static final int SHAPE_APPEARANCE_CORNER_FAMILY_BOTTOM_RIGHT = R.styleable.ShapeAppearance_cornerFamilyBottomRight;
    public static final int SHAPE_APPEARANCE_CORNER_FAMILY_BOTTOM_LEFT = R.styleable.ShapeAppearance_cornerFamilyBottomLeft;
    public static final int SHAPE_APPEARANCE_CORNER_SIZE = R.styleable.ShapeAppearance_cornerSize;
    public static final int SHAPE_APPEARANCE_CORNER_SIZE_TOP_LEFT = R.styleable.ShapeAppearance_cornerSizeTopLeft;
    public static final int SHAPE_APPEARANCE_CORNER_SIZE_TOP_RIGHT = R.styleable.ShapeAppearance_cornerSizeTopRight;
    public static final int SHAPE_APPEARANCE_CORNER_SIZE_BOTTOM_RIGHT = R.styleable.ShapeAppearance_cornerSizeBottomRight;
    public static final int SHAPE_APPEARANCE_CORNER_SIZE_BOTTOM_LEFT = R.styleable.ShapeAppearance_cornerSizeBottomLeft;

    /**
     * No instances; only the static constants are used.
     */
    private Styleable() {
    }
}
