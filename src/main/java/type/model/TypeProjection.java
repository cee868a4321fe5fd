/*
 * Describes a type argument as a variance, a type and a star-projection flag, with substitution
 * returning another projection.
 */
package type.model;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public interface TypeProjection extends kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker {
    Variance getVariance();

    boolean isStarProjection();

    kotlin.reflect.jvm.internal.impl.types.KotlinType getType();

    TypeProjection substitute(kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor substitutor);
}
