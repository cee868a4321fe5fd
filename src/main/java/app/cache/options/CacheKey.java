package app.cache.options;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Something that writes what identifies it into a disk cache key digest.
 */
public interface CacheKey {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(MessageDigest messageDigest);
}
