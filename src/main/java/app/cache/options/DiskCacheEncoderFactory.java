package app.cache.options;

import app.cache.Resource;

/**
 * Encoder for cached resources that also builds an encoder from request options.
 */
public interface DiskCacheEncoderFactory<T> extends Encoder<Resource<T>> {
    com.bumptech.glide.load.c_2 createEncoder(Options options);
}
