package app.di2;

import inject.ValueProvider;

/**
 * ValueProvider subtype that adds no methods. InstanceFactory implements it.
 */
public interface Factory<T> extends ValueProvider<T>
{
}
