/*
 * Static one-shot reporter. The first init stores the listener and posts to the main looper; from
 * there it asks the listener to run a named task that turns PerfTimer differences into an event
 * map.
 */
package com.lemon.faceu.performance;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Reports the application start-up times kept in PerfTimer as the "app_launch_performance" event.
 * init() waits for the main looper's next turn (after Application.onCreate has returned), then
 * builds and reports the event through the listener's task runner. Only the first init counts.
 */
public class PerformanceMonitor {

    private static PerformanceListener listener;

    public static synchronized void init(final PerformanceListener performanceListener) {
        if (listener != null) {
            return;
        }
        listener = performanceListener;
        // Posting defers the read until the current main-thread message finishes, which gives
        // onCreateCompletedTime the chance to be written first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.runTask(new Runnable() {
                    @Override
                    public void run() {
                        reportLaunch();
                    }
                }, "performance_launch_report");
            }
        });
    }

    private static void reportLaunch() {
        HashMap<String, Object> data = new HashMap<>();
        // Each duration is added only when both of its timestamps are set; e.g. attach 1000 and
        // onCreate 1040 give attach_to_create_ms 40, while a missing completion time leaves
        // on_create_ms out.
        if (PerfTimer.attachTime > 0 && PerfTimer.onCreateTime > 0) {
            data.put("attach_to_create_ms", PerfTimer.onCreateTime - PerfTimer.attachTime);
        }
        if (PerfTimer.onCreateTime > 0 && PerfTimer.onCreateCompletedTime > 0) {
            data.put("on_create_ms", PerfTimer.onCreateCompletedTime - PerfTimer.onCreateTime);
        }
        listener.reportEvent("app_launch_performance", data);
    }
}
