package app.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The thread pools behind CoreExecutor (ad loading) and SecondaryExecutor (database and
 * reporting work). Idle threads time out, so an unused pool holds no thread.
 */
class ExecutorFactory {

    static ThreadPoolExecutor createCorePool() {
        return create("ad-core", 4);
    }

    static ThreadPoolExecutor createSecondaryPool() {
        return create("ad-secondary", 2);
    }

    private static ThreadPoolExecutor create(final String name, int threads) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    private final AtomicInteger count = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, name + "-" + count.incrementAndGet());
                    }
                });
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
