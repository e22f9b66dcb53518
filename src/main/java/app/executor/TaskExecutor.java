/*
 * Hands Runnables to one lazily created cached thread pool kept in a static field and reached
 * through a lazily created instance; because the pool is static, every instance submits work to
 * the same pool.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static ExecutorService executor;

    private static TaskExecutor instance;

    private TaskExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    public static TaskExecutor getInstance() {
        if (instance == null || executor == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
