/*
 * Process-wide singleton that builds one 20-thread NamedThreadPool on the first getExecutor call
 * and returns that same executor to every later caller.
 */
package app.threadpool;

import java.util.concurrent.ExecutorService;

/**
 * 这是线程池管理器
 */

public class ThreadPoolManager {

    private static final ThreadPoolManager instance = new ThreadPoolManager();
    private NamedThreadPool executor;
    private static final int threadCount = 20;

    /**
     * 此处私有构造，目的是单例
     */
    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    /**
     * 得到线程池
     *
     * @return executor线程池
     */
    public synchronized ExecutorService getExecutor() {
        // synchronized so that two threads making the first call cannot each create a pool.
        if (executor == null) {
            executor = new NamedThreadPool(threadCount);
        }
        return executor;
    }
}
