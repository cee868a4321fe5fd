/*
 * Maps Option objects to values. Lookups fall back to the option's default when no value is
 * stored, and every stored pair is folded into a cache-key digest in the map's index order.
 */
package app.cache.options;

import java.security.MessageDigest;

public final class Options implements CacheKey {
    private final androidx.collection.SimpleArrayMap<Option<?>, Object> values = new com.bumptech.glide.util.CachedHashCodeArrayMap<>();

    private static <T> void updateOption(Option<T> option, Object value, MessageDigest messageDigest) {
        // The cast matches because values enter only through set, typed by the option, or through
        // putAll from another Options.
        option.updateDiskCacheKey((T) value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> option = values.keyAt(i);
            Object value = values.valueAt(i);
            updateOption(option, value, messageDigest);
        }
    }

    public <T> T get(Option<T> option) {
        // Tests containsKey rather than null, so a value explicitly set to null comes back as null
        // instead of the default.
        if (values.containsKey(option)) {
            return (T) values.get(option);
        } else {
            return option.getDefaultValue();
        }
    }

    public void putAll(Options other) {
        // Entries from other overwrite entries here whose options have an equal key.
        values.putAll(other.values);
    }

    public <T> Options set(Option<T> option, T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + values + "}";
    }
}
