package engine.empty;

/**
 * Told of a failed load for a model; returns true when it handled the failure itself.
 */
public interface Listener<R> {
    boolean onException(Object model, Target target);

    /**
     * Where the failed load was to be shown.
     */
    interface Target {
    }
}
