/*
 * Builds a fresh Material corner or edge treatment on each call, chosen from a style's corner
 * family.
 */
package shape.model;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;

/**
 * The treatments a shape style names by corner family: 0 rounded, 1 cut.
 */
final class CornerTreatments {
   private CornerTreatments() {
   }

   static CornerTreatment cornerTreatment(int cornerFamily) {
      // Only 1 selects a cut; 0 and any other value, such as 2, fall back to rounded.
      return cornerFamily == 1 ? new CutCornerTreatment() : new RoundedCornerTreatment();
   }

   static CornerTreatment defaultCornerTreatment() {
      return new RoundedCornerTreatment();
   }

   static EdgeTreatment defaultEdgeTreatment() {
      return new EdgeTreatment();
   }
}
