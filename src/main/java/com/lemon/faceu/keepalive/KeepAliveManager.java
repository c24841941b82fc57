/*
 * Static bookkeeping under the class lock: a one-way started flag and an insertion-ordered set of
 * job names, with each change logged once.
 */
package com.lemon.faceu.keepalive;

import android.content.Context;

import com.lemon.faceu.sdk.utils.Logger;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keep-alive bookkeeping. No service or job is started here: start() marks keep-alive as started
 * (once per process) and scheduleJob() records the job name; both are logged.
 */
public class KeepAliveManager {

    private static final String TAG = "KeepAliveManager";

    private static boolean started;
    private static final Set<String> scheduledJobs = new LinkedHashSet<>();

    public static synchronized void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        Logger.i(TAG, "keep-alive started");
    }

    public static synchronized void scheduleJob(Context context, String jobName) {
        // Set.add returns false for a name already present, so a duplicate is neither stored twice
        // nor logged again.
        if (scheduledJobs.add(jobName)) {
            Logger.i(TAG, "job scheduled: " + jobName);
        }
    }
}
