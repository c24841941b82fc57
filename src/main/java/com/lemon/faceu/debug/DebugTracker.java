/*
 * Singleton that maps trace names to uptime start times under its own lock, with logging gated by
 * an optional DebugConfig read through a volatile field.
 */
package com.lemon.faceu.debug;

import android.os.SystemClock;

import com.lemon.faceu.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Named traces: startTrace keeps the start time, endTrace logs the elapsed milliseconds and forgets
 * the trace. An end without a start logs nothing. Until a config is set, every trace is logged;
 * once a config says the build is not debuggable, traces are no longer logged.
 */
public class DebugTracker {

    private static final String TAG = "DebugTracker";

    private static final DebugTracker INSTANCE = new DebugTracker();

    /**
     * Keyed by name, so starting the same name twice replaces the first start time; e.g. start at
     * 100, start again at 150 and end at 200 logs 50 ms.
     */
    private final Map<String, Long> startTimes = new HashMap<>();
    private volatile DebugConfig config;

    private DebugTracker() {
    }

    public static DebugTracker getInstance() {
        return INSTANCE;
    }

    public void setConfig(DebugConfig config) {
        this.config = config;
    }

    public synchronized void startTrace(String name) {
        // uptimeMillis does not count deep sleep and is not affected by wall-clock changes.
        startTimes.put(name, SystemClock.uptimeMillis());
    }

    public synchronized void endTrace(String name) {
        Long start = startTimes.remove(name);
        if (start == null) {
            return;
        }
        DebugConfig current = config;
        if (current == null || current.debuggable) {
            Logger.i(TAG, name + " duration = " + (SystemClock.uptimeMillis() - start) + " ms");
        }
    }
}
