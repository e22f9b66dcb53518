/*
 * Fixed-size executor whose workers are daemon NamedThreads all named "ColorThreadPoll". Core and
 * maximum sizes are equal, and extra tasks wait in an unbounded LinkedBlockingQueue.
 */
package app.threadpool;

import android.support.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 自定义的线程池类
 */
class NamedThreadPool extends ThreadPoolExecutor {

    /**
     * @param size 线程池大小，设置核心线程数和最大线程数一样大
     */
    NamedThreadPool(int size) {
        // With an unbounded queue the pool never grows past size threads, and core threads do not
        // time out by default, so the zero keep-alive has no effect.
        super(size, size, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), createThreadFactory("ColorThreadPoll", true));
    }

    /**
     * 创建线程池工厂
     *
     * @param name     线程名
     * @param isDaemon 是否为守护线程
     */
    private static ThreadFactory createThreadFactory(final String name, final boolean isDaemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                Thread result = new NamedThread(runnable, name);
                // Daemon workers do not keep the process's JVM alive on their own.
                result.setDaemon(isDaemon); //设置守护线程
                return result;
            }
        };
    }
}
