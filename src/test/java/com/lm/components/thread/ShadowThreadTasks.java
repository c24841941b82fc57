/*
 * Robolectric shadow that replaces ThreadTasks.execute wherever it is installed; the task name is
 * ignored, and exceptions from the task reach the caller.
 */
package com.lm.components.thread;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Runs each ThreadTasks task at once on the calling thread, so a test knows when the work is done. */
@Implements(ThreadTasks.class)
public class ShadowThreadTasks {

    @Implementation
    protected static void execute(Runnable runnable, String taskName) {
        runnable.run();
    }
}
