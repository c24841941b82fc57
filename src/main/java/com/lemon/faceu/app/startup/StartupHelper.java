/*
 * Counts main-page creations for the process under the class lock, and logs either the cold-start
 * delay measured from PerfTimer.onCreateTime or the running count.
 */
package com.lemon.faceu.app.startup;

import com.lemon.faceu.performance.PerfTimer;
import com.lemon.faceu.sdk.utils.Logger;

/**
 * Marks the creation of the main page. The first one in a process is a cold start and logs how long
 * it came after Application.onCreate began; later ones are counted only.
 */
public class StartupHelper {

    private static final String TAG = "StartupHelper";

    /**
     * Static, so it survives activity recreation and resets only with the process.
     */
    private static int mainPageCreateCount;

    public static synchronized void onMainPageCreate() {
        mainPageCreateCount++;
        // The delay is logged only for the first creation, and only once onCreateTime has been
        // written; e.g. onCreateTime 1000 and now 1850 logs 850 ms, while a first creation before
        // that timestamp exists takes the count branch.
        if (mainPageCreateCount == 1 && PerfTimer.onCreateTime > 0) {
            Logger.i(TAG, "cold start: main page created "
                    + (System.currentTimeMillis() - PerfTimer.onCreateTime) + " ms after application onCreate");
        } else {
            Logger.i(TAG, "main page created, count = " + mainPageCreateCount);
        }
    }
}
