package type.model;

/**
 * A type projection is either a star projection or a type with a variance.
 */
public interface TypeProjection extends typesystem.TypeProjectionMarker {
    Variance getVariance();

    boolean isStarProjection();

    PlayGameView getType();

    TypeProjection substitute(substitution.TypeSubstitutor substitutor);
}
