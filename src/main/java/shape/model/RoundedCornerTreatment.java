package shape.model;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * A quarter-circle corner. radius is -1 unless given, which leaves the model's corner size in
 * charge.
 */
public class RoundedCornerTreatment extends CornerTreatment {
   float radius = -1.0F;

   public RoundedCornerTreatment() {
   }

   public RoundedCornerTreatment(float radius) {
      this.radius = radius;
   }

   @Override
   public void getCornerPath(ShapePath shapePath, float angle, float interpolation, float radius) {
      shapePath.reset(0.0F, radius * interpolation, 180.0F, 180.0F - angle);
      shapePath.addArc(0.0F, 0.0F, 2.0F * radius * interpolation, 2.0F * radius * interpolation, 180.0F, angle);
   }
}
