package shape.model;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * A straight cut across the corner. radius is -1 unless given, which leaves the model's corner
 * size in charge.
 */
public class CutCornerTreatment extends CornerTreatment {
   float radius = -1.0F;

   public CutCornerTreatment() {
   }

   public CutCornerTreatment(float radius) {
      this.radius = radius;
   }

   @Override
   public void getCornerPath(ShapePath shapePath, float angle, float interpolation, float radius) {
      shapePath.reset(0.0F, radius * interpolation, 180.0F, 180.0F - angle);
      shapePath.lineTo((float) (Math.sin(Math.toRadians(angle)) * radius * interpolation),
            (float) (Math.sin(Math.toRadians(90.0F - angle)) * radius * interpolation));
   }
}
