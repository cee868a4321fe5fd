/*
 * A typed option with a string key that alone decides equality and hashing. Its Updater decides
 * what, if anything, the option adds to a disk-cache key digest. empty and withDefault attach the
 * shared no-op updater, so their options never change a digest. Only of lets a caller supply an
 * updater. Options stores values keyed by these objects and calls updateDiskCacheKey for each
 * stored pair when it is hashed.
 */
package app.cache.options;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class Option<T> {
    // Leaves the digest unchanged.
    private static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };
    /**
     * Volatile so that a thread sees an array another thread stored. The unlocked null check may
     * let two threads both encode the key, and each then stores equal bytes.
     */
    private volatile byte[] keyBytes;
    private final String key;
    private final T defaultValue;
    private final Updater<T> updater;

    private Option(String key, T defaultValue, Updater<T> updater) {
        // Rejects a null or empty key, since equals and hashCode rest on it alone; defaultValue
        // may be null, as empty shows.
        this.key = Preconditions.checkNotEmpty(key);
        this.defaultValue = defaultValue;
        this.updater = Preconditions.checkNotNull(updater);
    }

    public static <T> Option<T> of(String key, T defaultValue, Updater<T> updater) {
        return new Option<>(key, defaultValue, updater);
    }

    private static <T> Updater<T> emptyUpdater() {
        // The unchecked cast holds because the shared updater ignores every argument it gets.
        return (Updater<T>) EMPTY_UPDATER;
    }

    // The key is encoded once and reused for every digest update.
    private byte[] getKeyBytes() {
        if (keyBytes == null)
            keyBytes = key.getBytes(CacheKey.CHARSET);
        return keyBytes;
    }

    public static <T> Option<T> empty(String key) {
        return new Option<>(key, null, emptyUpdater());
    }

    public static <T> Option<T> withDefault(String key, T defaultValue) {
        return new Option<>(key, defaultValue, emptyUpdater());
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            // The default value and updater are not compared, so two options with the same key are
            // equal and one replaces the other in an Options map.
            return key.equals(other.key);
        }
        return false;
    }

    public void updateDiskCacheKey(T object, MessageDigest messageDigest) {
        updater.update(getKeyBytes(), object, messageDigest);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + key + "'}";
    }

    public interface Updater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
