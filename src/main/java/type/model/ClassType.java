/*
 * Declares the class type constructor view used with Kotlin reflection types: built-ins,
 * substitution, the companion descriptor and whether the class is inner.
 */
package type.model;

import java.util.Collection;
import java.util.List;

/**
 * Class types expose supertypes as KotlinType values and their own type parameters.
 */
public interface ClassType extends kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker {
    Collection<kotlin.reflect.jvm.internal.impl.types.KotlinType> getSupertypes();

    kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns getBuiltIns();

    List<kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor> getParameters();

    /**
     * Substitution yields another ClassType, so callers keep the same interface after applying a
     * TypeSubstitutor.
     */
    ClassType substitute(kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor substitutor);

    kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor getCompanion();

    boolean isInner();
}
