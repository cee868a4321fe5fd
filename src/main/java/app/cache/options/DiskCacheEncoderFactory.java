/*
 * An Encoder of cached Resource values that can also pick an EncodeStrategy from given Options.
 */
package app.cache.options;

import app.cache.Resource;
import com.bumptech.glide.load.Encoder;

public interface DiskCacheEncoderFactory<T> extends Encoder<Resource<T>> {
    com.bumptech.glide.load.EncodeStrategy createEncoder(Options options);
}
