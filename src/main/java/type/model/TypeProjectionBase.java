/*
 * Gives TypeProjection implementations equality, hashing and a readable form, all derived from
 * getVariance, getType and isStarProjection.
 */
package type.model;

import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class TypeProjectionBase implements TypeProjection {
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TypeProjection)) {
            return false;
        }
        TypeProjection other = (TypeProjection) o;
        // Two projections are equal when the star flag, the variance and the type all match,
        // whatever their concrete classes.
        if (isStarProjection() != other.isStarProjection()) {
            return false;
        }
        if (getVariance() != other.getVariance()) {
            return false;
        }
        if (!getType().equals(other.getType())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = getVariance().hashCode();
        // A no-expected-type marker hashes as 31h+19, and a star projection as 31h+17, where h is
        // the variance hash; any other projection mixes in the type's hash. Equal projections
        // share all three parts, so their hashes agree.
        if (TypeUtils.noExpectedType(getType())) {
            return (result * 31) + 19;
        }
        return (result * 31) + (isStarProjection() ? 17 : getType().hashCode());
    }

    @Override
    public String toString() {
        // Star projections print as "*", invariant ones as the bare type, and others as the
        // variance, a space and the type.
        if (isStarProjection()) {
            return "*";
        }
        if (getVariance() == Variance.INVARIANT) {
            return getType().toString();
        }
        return getVariance() + " " + getType();
    }
}
