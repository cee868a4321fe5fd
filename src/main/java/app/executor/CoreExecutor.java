/*
 * Provides one process-wide TaskExecutor backed by ExecutorFactory's core pool, which is created
 * on the first getInstance call.
 */
package app.executor;

import java.util.concurrent.ThreadPoolExecutor;

public class CoreExecutor implements TaskExecutor {

    public static volatile CoreExecutor instance = null;
    private ThreadPoolExecutor executor;

    /**
     * Every check runs under the class lock, so concurrent first calls create only one instance
     * and one pool.
     */
    public static CoreExecutor getInstance() {
        synchronized (CoreExecutor.class) {
            if (instance == null) {
                synchronized (CoreExecutor.class) {
                    if (instance == null) {
                        instance = new CoreExecutor();
                        instance.executor = ExecutorFactory.createCorePool();
                    }
                }
            }
            return instance;
        }
    }

    @Override
    public void execute(Runnable runnable) {
        // Without an attached pool, the runnable is dropped and never run.
        if (executor != null) {
            if (executor.isShutdown()) {
                executor.prestartAllCoreThreads();
            }
            executor.execute(runnable);
        }
    }
    
}
