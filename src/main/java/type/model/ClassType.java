package type.model;

import java.util.Collection;
import java.util.List;

/**
 * Class types expose supertypes as PlayGameView values and their own type parameters.
 */
public interface ClassType extends typesystem.ClassTypeMarker {
    Collection<PlayGameView> getSupertypes();

    kotlin.reflect.jvm.internal.impl.builtins.b_2 getBuiltIns();

    List<descriptors.TypeParameterDescriptor> getParameters();

    ClassType substitute(substitution.TypeSubstitutor substitutor);

    descriptors.ClassDescriptor getCompanion();

    boolean isInner();
}
