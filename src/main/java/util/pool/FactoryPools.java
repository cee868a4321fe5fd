/*
 * Wraps an androidx SimplePool so that acquire never comes back empty. When the backing pool has
 * nothing stored, a Factory makes a new object. On release, a Resetter first wipes the object, and
 * then it goes back to the backing pool. Objects that implement Poolable also have their PoolState
 * flag cleared on acquire and set on release. createPool pairs a Poolable factory with a reset
 * that does nothing. createListPool recycles ArrayLists and clears them on release.
 */
package util.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides factory methods for creating commonly used and useful pool types.
 */
public final class FactoryPools {

    /**
     * One shared reset that does nothing, reused for every element type. The unchecked cast in
     * noOpResetter cannot fail at runtime, because reset never touches its argument.
     */
    private static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };


    /**
     * Used for Poolable objects, which are expected to manage their own state, so releasing them
     * does no clearing.
     */
    private static <T extends Poolable> Pool<T> withNoOpReset(Pool<T> pool,
                                                                         FactoryPools.Factory<T> factory) {
        return newPool(pool, factory, FactoryPools.<T>noOpResetter());
    }

    private static <T> Pool<T> newPool(Pool<T> pool,
                                            FactoryPools.Factory<T> factory,
                                            FactoryPools.Resetter<T> resetter) {
        return new FactoryPools.FactoryPool<>(pool, factory, resetter);
    }

    private static <T> FactoryPools.Resetter<T> noOpResetter() {
        return (FactoryPools.Resetter<T>) noOpResetter;
    }

    /**
     * size is the most idle objects the SimplePool keeps, not a limit on how many can be handed
     * out. SimplePool rejects a size of zero or less with an IllegalArgumentException.
     */
    public static <T extends Poolable> Pool<T> createPool(int size,
                                                                     FactoryPools.Factory<T> factory) {
        Pool<T> pool = new SimplePool<>(size);
        return withNoOpReset(pool, factory);
    }

    public static <T> Pool<List<T>> createDefaultListPool() {
        // Keeps at most 20 idle lists. A 21st list released while 20 are already stored is
        // dropped.
        return createListPool(20);
    }

    public static <T> Pool<List<T>> createListPool(int maxPoolSize) {
        Pool<List<T>> pool = new SimplePool<>(maxPoolSize);
        return newPool(
                pool,
                new FactoryPools.Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new FactoryPools.Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        // Clearing on release means that every list acquire returns is empty,
                        // whether it was reused or newly made.
                        object.clear();
                    }
                });
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Factory<T> {

        T create();
    }

    private static final class FactoryPool<T> implements Pool<T> {
        private final FactoryPools.Factory<T> factory;
        private final FactoryPools.Resetter<T> resetter;
        private final Pool<T> pool;

        FactoryPool(Pool<T> pool, FactoryPools.Factory<T> factory, FactoryPools.Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // Example: with a pool of size 2 and nothing released yet, the first two acquires both
            // fall through to factory.create.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    new StringBuilder().append("Created new ").append(result.getClass());
                }
            }
            // Clears the in-pool flag on both reused and newly created Poolable objects, so the
            // flag means "handed out" as soon as acquire returns.
            if (result instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) result).getPoolState().setInPool(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // Marks the object as in the pool and resets it before handing it back. The boolean
            // comes straight from the backing pool: SimplePool returns false when it is already
            // full, and then the instance is not kept. SimplePool also throws an
            // IllegalStateException if the same instance is released twice without an acquire in
            // between.
            if (instance instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) instance).getPoolState().setInPool(true);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    /**
     * Implemented by pooled objects that expose a PoolState, so FactoryPool can flag them as in or
     * out of the pool.
     */
    public interface Poolable {

        PoolState getPoolState();
    }
}
