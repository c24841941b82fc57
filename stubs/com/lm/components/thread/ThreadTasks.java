// Stand-in for the outside lm thread component: runs named tasks on one shared cached thread pool.
package com.lm.components.thread;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadTasks {
    private static final String TAG = "ThreadTasks";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadTasks() {
    }

    /**
     * Runs the task on a pool thread that carries the task name while it runs. An exception thrown
     * by the task is logged and does not kill the pool thread.
     */
    public static void execute(final Runnable runnable, final String taskName) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String oldName = thread.getName();
                if (taskName != null) {
                    thread.setName(taskName);
                }
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    Log.e(TAG, "task " + taskName + " failed", e);
                } finally {
                    thread.setName(oldName);
                }
            }
        });
    }
}
