/*
 * Wraps a provider so that its get() runs at most once and every later call returns the cached
 * result. It uses double-checked locking on volatile fields, with a private sentinel meaning "not
 * yet computed". wrap returns an existing DoubleCheck unchanged instead of wrapping it twice.
 * checkReentrant rejects the case where the delegate, while computing, called get() on this same
 * wrapper and that nested call stored a different value.
 */
package app.di2;

import javax.inject.Provider;

public final class DoubleCheck<T> implements Provider<T> {
    /**
     * The sentinel differs from every real value, null included, so a null result is cached too.
     */
    private static final Object UNINITIALIZED;
    private volatile Provider<T> delegate;
    private volatile Object instance;
    
    static {
        UNINITIALIZED = new Object();
    }
    
    private DoubleCheck(final Provider<T> delegate) {
        this.instance = DoubleCheck.UNINITIALIZED;
        this.delegate = delegate;
    }
    
    public static <P extends Provider<T>, T> Provider<T> wrap(final P p) {
        Preconditions.checkNotNull(p);
        return (p instanceof DoubleCheck) ? p : new DoubleCheck<T>(p);
    }

    public static Object checkReentrant(final Object currentInstance, final Object newInstance) {
        // For example, if a nested call stored A and the outer call then got B with B != A, this
        // throws. If the outer call got the same A, A is kept.
        if (currentInstance != DoubleCheck.UNINITIALIZED && currentInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance
                    + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }
    
    // Double-checked lazy initialization; the delegate is released after the first call.
    @Override
    public T get() {
        Object instance = this.instance;
        Object reentrant;
        if ((reentrant = instance) == DoubleCheck.UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock, so a thread that waited sees the value stored by the
                // first thread and does not call the delegate again.
                reentrant = this.instance;
                if (reentrant == DoubleCheck.UNINITIALIZED) {
                    reentrant = this.delegate.get();
                    this.instance = checkReentrant(this.instance, reentrant);
                    this.delegate = null;
                }
            }
        }
        return (T)reentrant;
    }
}
