/*
 * Transforms a Resource to a requested width and height and can feed a cache key.
 */
package app.cache.options;

import android.content.Context;

import app.cache.Resource;

public interface ResourceTransformation<T> extends CacheKey {
    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
