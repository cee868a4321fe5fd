/*
 * Answers, through four predicates on Glide's DataSource and EncodeStrategy values, whether raw
 * data or decoded resources may be cached and whether a source counts as remote. The public
 * constants NONE, DATA and AUTOMATIC each fix one set of answers, and callers pick a constant and
 * query it for each load. Static blocks and fields run in textual order when the class
 * initializes.
 */
package app.cache;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

/**
 * Strategy deciding which loaded data and resources are cached and read back from the cache.
 */
public abstract class CacheStrategy {
    // Strategy that is built but never kept.
    static {
        new CacheStrategy() {
            @Override
            public boolean isFromRemote(DataSource dataSource) {
                // True only for network-loaded data; LOCAL and every cache source count as not
                // remote.
                return dataSource == DataSource.REMOTE;
            }

            @Override
            public boolean shouldCacheEncoded(boolean isFromAlternateCacheKey,
                                              DataSource dataSource,
                                              EncodeStrategy encodedStrategy) {
                // Encodes unless the resource came from the resource disk cache or from memory,
                // whatever the alternate-key flag or encode strategy.
                return (dataSource != DataSource.RESOURCE_DISK_CACHE)
                        && (dataSource != DataSource.MEMORY_CACHE);
            }

            @Override
            public boolean isDataCacheable() {
                return true;
            }

            @Override
            public boolean isResourceCacheable() {
                return true;
            }
        };
    }

    /**
     * Disables everything: every predicate answers false for any input.
     */
    public static final CacheStrategy NONE = new CacheStrategy() {
        @Override
        public boolean isDataCacheable() {
            return false;
        }

        @Override
        public boolean isResourceCacheable() {
            return false;
        }

        @Override
        public boolean isFromRemote(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean shouldCacheEncoded(boolean isFromAlternateCacheKey,
                                          DataSource dataSource,
                                          EncodeStrategy encodedStrategy) {
            return false;
        }
    };

    public static final CacheStrategy DATA = new CacheStrategy() {
        @Override
        public boolean isFromRemote(DataSource dataSource) {
            // Anything not read from the data disk cache or memory counts as remote here. So LOCAL
            // and RESOURCE_DISK_CACHE return true, unlike AUTOMATIC, where only REMOTE does.
            return (dataSource != DataSource.DATA_DISK_CACHE) && (dataSource != DataSource.MEMORY_CACHE);
        }

        @Override
        public boolean shouldCacheEncoded(boolean isFromAlternateCacheKey,
                                          DataSource dataSource,
                                          EncodeStrategy encodedStrategy) {
            // DATA stores raw data but never encoded resources.
            return false;
        }

        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable() {
            return false;
        }
    };

    // Strategy that is built but never kept.
    static {
        new CacheStrategy() {
            @Override
            public boolean isFromRemote(DataSource dataSource) {
                return false;
            }

            @Override
            public boolean shouldCacheEncoded(boolean isFromAlternateCacheKey,
                                              DataSource dataSource,
                                              EncodeStrategy encodedStrategy) {
                return (dataSource != DataSource.RESOURCE_DISK_CACHE)
                        && (dataSource != DataSource.MEMORY_CACHE);
            }

            @Override
            public boolean isDataCacheable() {
                return false;
            }

            @Override
            public boolean isResourceCacheable() {
                return true;
            }
        };
    }

    public static final CacheStrategy AUTOMATIC = new CacheStrategy() {
        @Override
        public boolean isFromRemote(DataSource dataSource) {
            // Only REMOTE counts as remote; LOCAL data returns false.
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean shouldCacheEncoded(boolean isFromAlternateCacheKey,
                                          DataSource dataSource,
                                          EncodeStrategy encodedStrategy) {
            // Encodes only TRANSFORMED resources whose source was LOCAL, or was the data disk
            // cache reached through an alternate key. Examples: LOCAL with TRANSFORMED gives true;
            // DATA_DISK_CACHE with isFromAlternateCacheKey false gives false; REMOTE gives false
            // for any strategy.
            return ((isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE)
                    || dataSource == DataSource.LOCAL)
                    && encodedStrategy == EncodeStrategy.TRANSFORMED;
        }

        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }
    };

    /**
     * Whether raw loaded data may be stored in the cache.
     */
    public abstract boolean isDataCacheable();

    /**
     * Whether decoded resources may be stored in the cache.
     */
    public abstract boolean isResourceCacheable();

    public abstract boolean shouldCacheEncoded(boolean isFromAlternateCacheKey,
                                               DataSource dataSource,
                                               EncodeStrategy encodedStrategy);

    public abstract boolean isFromRemote(DataSource dataSource);
}
