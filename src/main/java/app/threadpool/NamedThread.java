/*
 * Thread that raises itself to Android's foreground priority as it starts, then runs the given
 * Runnable under the given name.
 */
package app.threadpool;

import android.os.Process;

/**
 * 这是自定义的线程类
 */
class NamedThread extends Thread {

    /**
     * @param runnable 运行对象
     * @param name     线程名字
     */
    NamedThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    @Override
    public void run() {
        // setThreadPriority acts on the calling thread, so it must run here inside run, on the new
        // thread itself.
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        super.run();
    }
}
