/*
 * The contract the pool-backed executors implement for accepting Runnable tasks.
 */
package app.executor;

public interface TaskExecutor {

    void execute(Runnable runnable);

}
