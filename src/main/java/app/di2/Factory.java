/*
 * A Provider subtype with no members of its own.
 */
package app.di2;

import javax.inject.Provider;

public interface Factory<T> extends Provider<T>
{
}
