/*
 * Factory whose get() always returns the one instance it was built with. of rejects null with a
 * NullPointerException carrying a message.
 */
package app.di2;

public final class InstanceFactory<T> implements Factory<T>
{
    private final T instance;

    static {
        new InstanceFactory<Object>(null);
    }

    private InstanceFactory(final T instance) {
        this.instance = instance;
    }

    public static <T> Factory<T> of(final T t) {
        return new InstanceFactory<T>(Preconditions.checkNotNullWithMessage(t, "instance cannot be null"));
    }

    @Override
    public T get() {
        return this.instance;
    }
}
