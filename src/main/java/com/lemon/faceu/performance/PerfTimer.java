/*
 * Static volatile timestamps, so writes on the application thread are visible to readers on worker
 * threads; the differences between them give the durations of the start-up phases.
 */
package com.lemon.faceu.performance;

/**
 * Start-up timestamps (System.currentTimeMillis) written by the application: attachBaseContext,
 * the start of onCreate and the end of the main-process onCreate. 0 means not reached yet.
 */
public class PerfTimer {

    public static volatile long attachTime;
    public static volatile long onCreateTime;
    public static volatile long onCreateCompletedTime;
}
