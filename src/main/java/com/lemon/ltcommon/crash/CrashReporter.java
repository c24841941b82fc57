/*
 * Singleton that chains a logging handler in front of whatever default UncaughtExceptionHandler
 * was set when init first ran; a flag under its lock keeps a second init from wrapping the chain
 * again.
 */
package com.lemon.ltcommon.crash;

import android.app.Application;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Logs uncaught exceptions. init installs a default UncaughtExceptionHandler that logs the crash
 * (thread and stack trace) and then hands it to the handler that was installed before, so the
 * platform's crash handling still runs. Only the first init installs it.
 */
public class CrashReporter {

    private static final String TAG = "CrashReporter";

    private static final CrashReporter INSTANCE = new CrashReporter();

    private boolean installed;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (installed) {
            return;
        }
        installed = true;
        // Captured before it is replaced, so it can be called after the log; a null previous
        // handler means the log is the only handling.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Logging comes first, so the stack trace is written before the previous handler
                // runs, since that handler may end the process.
                Logger.e(TAG, "uncaught exception in thread " + thread.getName(), throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
        Logger.i(TAG, "installed for " + application.getPackageName());
    }
}
