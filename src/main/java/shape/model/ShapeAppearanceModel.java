/*
 * Describes a shape's four corners and four edges: each corner has a treatment and a size, and
 * each edge has an edge treatment. Models come from the nested Builder, which starts from
 * defaults, from an existing model, or from a shape appearance style read from XML attributes. In
 * a style, per-corner values fall back to shared ones. The with methods copy the model into a
 * builder, change the sizes and build a new model, leaving the original untouched. isRoundRect
 * reports whether the shape reduces to a rectangle with equal rounded corners and plain edges.
 */
package shape.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RelativeCornerSize;

import res.Styleable;

public class ShapeAppearanceModel {
   /**
    * Set only by the constructors; treatment and size objects are shared by reference with
    * builders, not copied.
    */
   CornerTreatment bottomLeftCorner;
   CornerSize bottomLeftCornerSize;
   CornerTreatment bottomRightCorner;
   CornerSize bottomRightCornerSize;
   EdgeTreatment bottomEdge;
   EdgeTreatment leftEdge;
   EdgeTreatment rightEdge;
   EdgeTreatment topEdge;
   CornerTreatment topLeftCorner;
   CornerSize topLeftCornerSize;
   CornerTreatment topRightCorner;
   CornerSize topRightCornerSize;

   static {
      new RelativeCornerSize(0.5F);
   }

   /**
    * Uses the default corner and edge treatments from CornerTreatments, with an absolute size of 0
    * on every corner.
    */
   public ShapeAppearanceModel() {
      this.topLeftCorner = CornerTreatments.defaultCornerTreatment();
      this.topRightCorner = CornerTreatments.defaultCornerTreatment();
      this.bottomRightCorner = CornerTreatments.defaultCornerTreatment();
      this.bottomLeftCorner = CornerTreatments.defaultCornerTreatment();
      this.topLeftCornerSize = new AbsoluteCornerSize(0.0F);
      this.topRightCornerSize = new AbsoluteCornerSize(0.0F);
      this.bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
      this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
      this.topEdge = CornerTreatments.defaultEdgeTreatment();
      this.rightEdge = CornerTreatments.defaultEdgeTreatment();
      this.bottomEdge = CornerTreatments.defaultEdgeTreatment();
      this.leftEdge = CornerTreatments.defaultEdgeTreatment();
   }

   /**
    * Copies the builder's references; later setter calls on the builder replace the builder's own
    * fields and leave this model unchanged.
    */
   private ShapeAppearanceModel(ShapeAppearanceModel.Builder builder) {
      this.topLeftCorner = builder.topLeftCorner;
      this.topRightCorner = builder.topRightCorner;
      this.bottomRightCorner = builder.bottomRightCorner;
      this.bottomLeftCorner = builder.bottomLeftCorner;
      this.topLeftCornerSize = builder.topLeftCornerSize;
      this.topRightCornerSize = builder.topRightCornerSize;
      this.bottomRightCornerSize = builder.bottomRightCornerSize;
      this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
      this.topEdge = builder.topEdge;
      this.rightEdge = builder.rightEdge;
      this.bottomEdge = builder.bottomEdge;
      this.leftEdge = builder.leftEdge;
   }

   private static CornerSize readCornerSize(TypedArray attributes, int index, CornerSize defaultValue) {
      TypedValue value = attributes.peekValue(index);
      // With no value for the attribute, the default is returned.
      if(value == null) {
         return defaultValue;
      } else {
         int type = value.type;
         // 5 is a dimension, 6 a fraction of the bounds
         if(type == 5) {
            // A dimension is converted to whole pixels with the current display metrics; for
            // example, 8dp at density 2 becomes 16.
            return new AbsoluteCornerSize((float)TypedValue.complexToDimensionPixelSize(value.data, attributes.getResources().getDisplayMetrics()));
         } else {
            // A fraction is read with base 1, so "50%" becomes a relative size of 0.5; any other
            // value type falls back to the default.
            return (CornerSize)(type == 6?new RelativeCornerSize(value.getFraction(1.0F, 1.0F)):defaultValue);
         }
      }
   }

   public static ShapeAppearanceModel.Builder builder() {
      // Holds the same defaults as the no-argument constructor.
      return new ShapeAppearanceModel.Builder();
   }

   public static ShapeAppearanceModel.Builder builderFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      // Corners with no size in the style get an absolute size of 0.
      return builderFromAttributesSized(context, attrs, defStyleAttr, defStyleRes, 0);
   }

   public static ShapeAppearanceModel.Builder builderFromAttributesAndSize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, CornerSize defaultCornerSize) {
      // Only the shape appearance and overlay style ids come from the view attributes; 0 means the
      // attribute was not set.
      TypedArray attributes = context.obtainStyledAttributes(attrs, Styleable.SHAPE_REFERENCE, defStyleAttr, defStyleRes);
      int shapeAppearanceResId = attributes.getResourceId(Styleable.SHAPE_REFERENCE_APPEARANCE, 0);
      int overlayResId = attributes.getResourceId(Styleable.SHAPE_REFERENCE_OVERLAY, 0);
      // Recycled as soon as both ids are read; the style itself is read later through a separate
      // TypedArray.
      attributes.recycle();
      return builderFromStyleAndOverlay(context, shapeAppearanceResId, overlayResId, defaultCornerSize);
   }

   public static ShapeAppearanceModel.Builder builderFromAttributesSized(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int defaultCornerSize) {
      CornerSize cornerSize = new AbsoluteCornerSize((float)defaultCornerSize);
      return builderFromAttributesAndSize(context, attrs, defStyleAttr, defStyleRes, cornerSize);
   }

   public static ShapeAppearanceModel.Builder builderFromStyle(Context context, int shapeAppearanceResId, int overlayResId) {
      // Corners with no size in the style get an absolute size of 0.
      return builderFromStyleSized(context, shapeAppearanceResId, overlayResId, 0);
   }

   private static ShapeAppearanceModel.Builder builderFromStyleAndOverlay(Context context, int shapeAppearanceResId, int overlayResId, CornerSize defaultCornerSize) {
      // With an overlay, the overlay style is read on top of the base style
      if(overlayResId != 0) {
         // Wrapping the context with the base style as its theme lets attributes missing from the
         // overlay resolve from the base style.
         context = new ContextThemeWrapper(context, shapeAppearanceResId);
      } else {
         // Without an overlay, the base style is read directly on the caller's context.
         overlayResId = shapeAppearanceResId;
      }

      TypedArray attributes = context.obtainStyledAttributes(overlayResId, Styleable.SHAPE_APPEARANCE);

      try {
         // The shared family defaults to 0, and each per-corner family defaults to the shared
         // family.
         int cornerFamily = attributes.getInt(Styleable.SHAPE_APPEARANCE_CORNER_FAMILY, 0);
         int cornerFamilyTopLeft = attributes.getInt(Styleable.SHAPE_APPEARANCE_CORNER_FAMILY_TOP_LEFT, cornerFamily);
         int cornerFamilyTopRight = attributes.getInt(Styleable.SHAPE_APPEARANCE_CORNER_FAMILY_TOP_RIGHT, cornerFamily);
         int cornerFamilyBottomRight = attributes.getInt(Styleable.SHAPE_APPEARANCE_CORNER_FAMILY_BOTTOM_RIGHT, cornerFamily);
         int cornerFamilyBottomLeft = attributes.getInt(Styleable.SHAPE_APPEARANCE_CORNER_FAMILY_BOTTOM_LEFT, cornerFamily);
         // Sizes cascade the same way: defaultCornerSize, then the shared size, then the
         // per-corner size. With a shared 4dp and a top-left 8dp, the top-left corner gets 8dp and
         // the other three get 4dp.
         CornerSize cornerSize = readCornerSize(attributes, Styleable.SHAPE_APPEARANCE_CORNER_SIZE, defaultCornerSize);
         CornerSize cornerSizeTopLeft = readCornerSize(attributes, Styleable.SHAPE_APPEARANCE_CORNER_SIZE_TOP_LEFT, cornerSize);
         CornerSize cornerSizeTopRight = readCornerSize(attributes, Styleable.SHAPE_APPEARANCE_CORNER_SIZE_TOP_RIGHT, cornerSize);
         CornerSize cornerSizeBottomRight = readCornerSize(attributes, Styleable.SHAPE_APPEARANCE_CORNER_SIZE_BOTTOM_RIGHT, cornerSize);
         CornerSize cornerSizeBottomLeft = readCornerSize(attributes, Styleable.SHAPE_APPEARANCE_CORNER_SIZE_BOTTOM_LEFT, cornerSize);
         ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder();
         // Each corner setter applies the family's treatment first and the size second, so the
         // size read from the style wins over any radius the treatment carries.
         builder = builder.setTopLeftCorner(cornerFamilyTopLeft, cornerSizeTopLeft);
         builder = builder.setTopRightCorner(cornerFamilyTopRight, cornerSizeTopRight);
         builder = builder.setBottomRightCorner(cornerFamilyBottomRight, cornerSizeBottomRight);
         builder = builder.setBottomLeftCorner(cornerFamilyBottomLeft, cornerSizeBottomLeft);
         return builder;
      } finally {
         // Recycled even when reading throws.
         attributes.recycle();
      }
   }

   private static ShapeAppearanceModel.Builder builderFromStyleSized(Context context, int shapeAppearanceResId, int overlayResId, int defaultCornerSize) {
      CornerSize cornerSize = new AbsoluteCornerSize((float)defaultCornerSize);
      return builderFromStyleAndOverlay(context, shapeAppearanceResId, overlayResId, cornerSize);
   }

   public EdgeTreatment getBottomEdge() {
      return this.bottomEdge;
   }

   public CornerTreatment getBottomLeftCorner() {
      return this.bottomLeftCorner;
   }

   public CornerSize getBottomLeftCornerSize() {
      return this.bottomLeftCornerSize;
   }

   public CornerTreatment getBottomRightCorner() {
      return this.bottomRightCorner;
   }

   public CornerSize getBottomRightCornerSize() {
      return this.bottomRightCornerSize;
   }

   public EdgeTreatment getLeftEdge() {
      return this.leftEdge;
   }

   public EdgeTreatment getRightEdge() {
      return this.rightEdge;
   }

   public EdgeTreatment getTopEdge() {
      return this.topEdge;
   }

   public CornerTreatment getTopLeftCorner() {
      return this.topLeftCorner;
   }

   public CornerSize getTopLeftCornerSize() {
      return this.topLeftCornerSize;
   }

   public CornerTreatment getTopRightCorner() {
      return this.topRightCorner;
   }

   public CornerSize getTopRightCornerSize() {
      return this.topRightCornerSize;
   }

   public boolean isRoundRect(RectF bounds) {
      // getClass equality accepts only plain EdgeTreatment instances; any subclass counts as a
      // non-default edge.
      boolean leftEdgeDefault = this.leftEdge.getClass().equals(EdgeTreatment.class);
      boolean defaultEdges;
      if(leftEdgeDefault && this.rightEdge.getClass().equals(EdgeTreatment.class) && this.topEdge.getClass().equals(EdgeTreatment.class) && this.bottomEdge.getClass().equals(EdgeTreatment.class)) {
         defaultEdges = true;
      } else {
         defaultEdges = false;
      }

      // All four sizes are resolved against the same bounds and compared as exact floats. Absolute
      // 8 on every corner passes, while 8 on one corner and 4 on the rest fails.
      float cornerSize = this.topLeftCornerSize.getCornerSize(bounds);
      boolean equalCornerSizes;
      if(this.topRightCornerSize.getCornerSize(bounds) == cornerSize && this.bottomLeftCornerSize.getCornerSize(bounds) == cornerSize && this.bottomRightCornerSize.getCornerSize(bounds) == cornerSize) {
         equalCornerSizes = true;
      } else {
         equalCornerSizes = false;
      }

      // Every corner must be a RoundedCornerTreatment; a single cut corner makes the result false.
      boolean roundedCorners = false;
      if(this.topRightCorner instanceof RoundedCornerTreatment) {
         if(this.topLeftCorner instanceof RoundedCornerTreatment) {
            if(this.bottomRightCorner instanceof RoundedCornerTreatment) {
               if(this.bottomLeftCorner instanceof RoundedCornerTreatment) {
                  roundedCorners = true;
               }
            }
         }
      }

      // All three conditions must hold: plain edges, equal sizes and rounded corners.
      return defaultEdges && equalCornerSizes && roundedCorners;
   }

   public ShapeAppearanceModel.Builder toBuilder() {
      // The builder starts from this model's references, so building it unchanged gives a model
      // with the same twelve objects.
      return new ShapeAppearanceModel.Builder(this);
   }

   public ShapeAppearanceModel withCornerSize(float cornerSize) {
      // Gives all four corners the same absolute size on a copy; treatments and edges stay as they
      // were.
      return this.toBuilder().setAllCornerSizes(cornerSize).build();
   }

   public ShapeAppearanceModel withCornerSize(CornerSize cornerSize) {
      return this.toBuilder().setAllCornerSizes(cornerSize).build();
   }

   public ShapeAppearanceModel withTransformedCornerSizes(CornerSizeUnaryOperator operator) {
      // The operator runs once per corner on its current size, in the order top left, top right,
      // bottom left, bottom right, and the results go into a new model.
      return this.toBuilder().setTopLeftCornerSize(operator.apply(this.getTopLeftCornerSize())).setTopRightCornerSize(operator.apply(this.getTopRightCornerSize())).setBottomLeftCornerSize(operator.apply(this.getBottomLeftCornerSize())).setBottomRightCornerSize(operator.apply(this.getBottomRightCornerSize())).build();
   }

   /**
    * Mutable counterpart of the model: each setter replaces one field and returns this for
    * chaining, and build hands the current references to a new model.
    */
   public static final class Builder {
      private CornerTreatment bottomLeftCorner;
      private CornerSize bottomLeftCornerSize;
      private CornerTreatment bottomRightCorner;
      private CornerSize bottomRightCornerSize;
      private EdgeTreatment bottomEdge;
      private EdgeTreatment leftEdge;
      private EdgeTreatment rightEdge;
      private EdgeTreatment topEdge;
      private CornerTreatment topLeftCorner;
      private CornerSize topLeftCornerSize;
      private CornerTreatment topRightCorner;
      private CornerSize topRightCornerSize;

      /**
       * Same defaults as the model's no-argument constructor.
       */
      public Builder() {
         this.topLeftCorner = CornerTreatments.defaultCornerTreatment();
         this.topRightCorner = CornerTreatments.defaultCornerTreatment();
         this.bottomRightCorner = CornerTreatments.defaultCornerTreatment();
         this.bottomLeftCorner = CornerTreatments.defaultCornerTreatment();
         this.topLeftCornerSize = new AbsoluteCornerSize(0.0F);
         this.topRightCornerSize = new AbsoluteCornerSize(0.0F);
         this.bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
         this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
         this.topEdge = CornerTreatments.defaultEdgeTreatment();
         this.rightEdge = CornerTreatments.defaultEdgeTreatment();
         this.bottomEdge = CornerTreatments.defaultEdgeTreatment();
         this.leftEdge = CornerTreatments.defaultEdgeTreatment();
      }

      public Builder(ShapeAppearanceModel model) {
         this.topLeftCorner = model.topLeftCorner;
         this.topRightCorner = model.topRightCorner;
         this.bottomRightCorner = model.bottomRightCorner;
         this.bottomLeftCorner = model.bottomLeftCorner;
         this.topLeftCornerSize = model.topLeftCornerSize;
         this.topRightCornerSize = model.topRightCornerSize;
         this.bottomRightCornerSize = model.bottomRightCornerSize;
         this.bottomLeftCornerSize = model.bottomLeftCornerSize;
         this.topEdge = model.topEdge;
         this.rightEdge = model.rightEdge;
         this.bottomEdge = model.bottomEdge;
         this.leftEdge = model.leftEdge;
      }

      // -1 when the treatment carries no radius of its own
      private static float getCornerRadius(CornerTreatment treatment) {
         // Rounded and cut treatments report their radius field. Callers skip the size update on
         // -1, so a radius that is itself -1 is handled as no radius.
         if(treatment instanceof RoundedCornerTreatment) {
            return ((RoundedCornerTreatment)treatment).radius;
         } else {
            return treatment instanceof CutCornerTreatment?((CutCornerTreatment)treatment).radius:-1.0F;
         }
      }

      public ShapeAppearanceModel build() {
         return new ShapeAppearanceModel(this);
      }

      public ShapeAppearanceModel.Builder setAllCornerSizes(float cornerSize) {
         // Each corner gets its own AbsoluteCornerSize with the same value.
         return this.setTopLeftCornerSize(cornerSize).setTopRightCornerSize(cornerSize).setBottomRightCornerSize(cornerSize).setBottomLeftCornerSize(cornerSize);
      }

      public ShapeAppearanceModel.Builder setAllCornerSizes(CornerSize cornerSize) {
         // All four corners receive the very same CornerSize object.
         return this.setTopLeftCornerSize(cornerSize).setTopRightCornerSize(cornerSize).setBottomRightCornerSize(cornerSize).setBottomLeftCornerSize(cornerSize);
      }

      public ShapeAppearanceModel.Builder setBottomLeftCorner(int cornerFamily, CornerSize cornerSize) {
         // CornerTreatments supplies the treatment for the family; the explicit size is set
         // afterwards and replaces any radius-derived size.
         CornerTreatment treatment = CornerTreatments.cornerTreatment(cornerFamily);
         return this.setBottomLeftCorner(treatment).setBottomLeftCornerSize(cornerSize);
      }

      public ShapeAppearanceModel.Builder setBottomLeftCorner(CornerTreatment treatment) {
         // A treatment with a radius also resets the corner size. setBottomLeftCornerSize(4)
         // followed by a rounded treatment of radius 8 leaves a size of 8; the reverse order
         // leaves 4.
         this.bottomLeftCorner = treatment;
         float radius = getCornerRadius(treatment);
         if(radius != -1.0F) {
            this.setBottomLeftCornerSize(radius);
         }

         return this;
      }

      public ShapeAppearanceModel.Builder setBottomLeftCornerSize(float cornerSize) {
         // The float overload wraps the value in a new absolute size, while the CornerSize
         // overload stores the given object.
         this.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
         return this;
      }

      public ShapeAppearanceModel.Builder setBottomLeftCornerSize(CornerSize cornerSize) {
         this.bottomLeftCornerSize = cornerSize;
         return this;
      }

      public ShapeAppearanceModel.Builder setBottomRightCorner(int cornerFamily, CornerSize cornerSize) {
         CornerTreatment treatment = CornerTreatments.cornerTreatment(cornerFamily);
         return this.setBottomRightCorner(treatment).setBottomRightCornerSize(cornerSize);
      }

      public ShapeAppearanceModel.Builder setBottomRightCorner(CornerTreatment treatment) {
         // Same rule as the bottom-left corner: a treatment radius other than -1 replaces the
         // stored size.
         this.bottomRightCorner = treatment;
         float radius = getCornerRadius(treatment);
         if(radius != -1.0F) {
            this.setBottomRightCornerSize(radius);
         }

         return this;
      }

      public ShapeAppearanceModel.Builder setBottomRightCornerSize(float cornerSize) {
         this.bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
         return this;
      }

      public ShapeAppearanceModel.Builder setBottomRightCornerSize(CornerSize cornerSize) {
         this.bottomRightCornerSize = cornerSize;
         return this;
      }

      public ShapeAppearanceModel.Builder setTopLeftCorner(int cornerFamily, CornerSize cornerSize) {
         CornerTreatment treatment = CornerTreatments.cornerTreatment(cornerFamily);
         return this.setTopLeftCorner(treatment).setTopLeftCornerSize(cornerSize);
      }

      public ShapeAppearanceModel.Builder setTopLeftCorner(CornerTreatment treatment) {
         // Same rule as the bottom-left corner: a treatment radius other than -1 replaces the
         // stored size.
         this.topLeftCorner = treatment;
         float radius = getCornerRadius(treatment);
         if(radius != -1.0F) {
            this.setTopLeftCornerSize(radius);
         }

         return this;
      }

      public ShapeAppearanceModel.Builder setTopLeftCornerSize(float cornerSize) {
         this.topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
         return this;
      }

      public ShapeAppearanceModel.Builder setTopLeftCornerSize(CornerSize cornerSize) {
         this.topLeftCornerSize = cornerSize;
         return this;
      }

      public ShapeAppearanceModel.Builder setTopRightCorner(int cornerFamily, CornerSize cornerSize) {
         CornerTreatment treatment = CornerTreatments.cornerTreatment(cornerFamily);
         return this.setTopRightCorner(treatment).setTopRightCornerSize(cornerSize);
      }

      public ShapeAppearanceModel.Builder setTopRightCorner(CornerTreatment treatment) {
         // Same rule as the bottom-left corner: a treatment radius other than -1 replaces the
         // stored size.
         this.topRightCorner = treatment;
         float radius = getCornerRadius(treatment);
         if(radius != -1.0F) {
            this.setTopRightCornerSize(radius);
         }

         return this;
      }

      public ShapeAppearanceModel.Builder setTopRightCornerSize(float cornerSize) {
         this.topRightCornerSize = new AbsoluteCornerSize(cornerSize);
         return this;
      }

      public ShapeAppearanceModel.Builder setTopRightCornerSize(CornerSize cornerSize) {
         this.topRightCornerSize = cornerSize;
         return this;
      }
   }

   /**
    * Maps one corner size to another; withTransformedCornerSizes calls it once per corner.
    */
   public interface CornerSizeUnaryOperator {
      CornerSize apply(CornerSize cornerSize);
   }
}
