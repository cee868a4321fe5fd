/*
 * Supplies a transformation that returns its input resource untouched and adds nothing to the disk
 * cache key, so applying it leaves the output and cache keys unchanged.
 */
package app.image.decode;

import android.content.Context;

import app.cache.Resource;
import app.cache.options.ResourceTransformation;

import java.security.MessageDigest;

public final class UnitTransformation<T> implements ResourceTransformation<T> {

  private static final ResourceTransformation<?> EMPTY_TRANSFORMATION =
      new UnitTransformation<>();

  public static <T> UnitTransformation<T> getInstance() {
    // One stateless instance serves every T: the cast is unchecked, and no method touches the
    // type.
    return (UnitTransformation<T>) EMPTY_TRANSFORMATION;
  }

  private UnitTransformation() {
    // Empty.
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public Resource<T> transform(
      Context context, Resource<T> resource, int outWidth, int outHeight) {
    return resource;
  }
}
