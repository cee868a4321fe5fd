/*
 * Provides one process-wide TaskExecutor backed by ExecutorFactory's secondary pool, kept apart
 * from the core pool and created on the first getInstance call.
 */
package app.executor;

import java.util.concurrent.ThreadPoolExecutor;

public class SecondaryExecutor implements TaskExecutor {
    
    public static volatile SecondaryExecutor instance = null;
    private ThreadPoolExecutor executor;

    /**
     * The pool is attached before the lock is released, so no caller of getInstance receives the
     * instance without it.
     */
    public static SecondaryExecutor getInstance() {
        synchronized (SecondaryExecutor.class) {
            if (instance == null) {
                synchronized (SecondaryExecutor.class) {
                    if (instance == null) {
                        instance = new SecondaryExecutor();
                        instance.executor = ExecutorFactory.createSecondaryPool();
                    }
                }
            }
            return instance;
        }
    }

    @Override
    public void execute(Runnable runnable) {
        // A runnable submitted while no pool is attached is skipped silently.
        if (executor != null) {
            if (executor.isShutdown()) {
                executor.prestartAllCoreThreads();
            }
            executor.execute(runnable);
        }
    }
}
