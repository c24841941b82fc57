// Stand-in for the outside lm crash (npth) component: keeps the config and which handlers were asked
// for; no handler is installed and nothing is uploaded.
package com.lm.components.npth;

import android.app.Application;
import android.util.Log;

public class NpthManager {
    private static final String TAG = "NpthManager";

    private static final NpthManager INSTANCE = new NpthManager();

    private NpthConfig config;
    private boolean crashHandlerRegistered;
    private boolean nativeCrashHandlerRegistered;
    private boolean anrHandlerRegistered;

    private NpthManager() {
    }

    public static NpthManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application, NpthConfig config) {
        this.config = config;
        Log.i(TAG, "init");
    }

    public synchronized void registerCrashHandler() {
        crashHandlerRegistered = true;
    }

    public synchronized void registerNativeCrashHandler() {
        nativeCrashHandlerRegistered = true;
    }

    public synchronized void registerAnrHandler() {
        anrHandlerRegistered = true;
    }
}
