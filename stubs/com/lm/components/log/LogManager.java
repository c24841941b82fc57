// Stand-in for the outside lm log component: no log files or uploads; init only marks it started.
package com.lm.components.log;

import android.util.Log;

public class LogManager {
    private static final String TAG = "LogManager";

    private static final LogManager INSTANCE = new LogManager();

    private boolean initialized;

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Safe to call more than once; only the first call logs.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Log.i(TAG, "log manager initialized (logcat only)");
    }
}
