package util.pool;

/**
 * Whether a pooled object is sitting in its pool: set on release, cleared on acquire.
 */
public final class PoolState {
    private volatile boolean inPool;

    public boolean isInPool() {
        return inPool;
    }

    public void setInPool(boolean inPool) {
        this.inPool = inPool;
    }
}
