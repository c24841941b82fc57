/*
 * Guards a one-time startup log behind a static flag; preload logs on every call and does not need
 * init to have run first.
 */
package com.norderex.cubos.followingshot.helper;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Start of the following-shot feature on the main page. It has no templates to fetch here, so
 * preloading only logs.
 */
public final class FollowingShotHelper {

    private static final String TAG = "FollowingShotHelper";

    private static boolean initialized;

    private FollowingShotHelper() {
    }

    /**
     * Synchronized together with the flag, so two threads racing here still log init only once and
     * every later call returns at once.
     */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Logger.i(TAG, "init");
    }

    public static void preload() {
        Logger.i(TAG, "preload: no following-shot templates to fetch");
    }
}
