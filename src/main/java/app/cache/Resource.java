/*
 * Generic wrapper exposing a held value, its class, its size and a recycle hook.
 */
package app.cache;

import androidx.annotation.NonNull;

public interface Resource<Z> {
    @NonNull
    public Class<Z> getResourceClass();

    @NonNull
    public Z get();

    public int getSize();

    public void recycle();
}
