/*
 * Resolves the application from any context, attaches the shared AppStateObserver to it, then logs
 * the given name.
 */
package com.lemon.faceu.ktmain;

import android.app.Application;
import android.content.Context;

import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.ltcommon.util.AppStateObserver;

/**
 * Start of the common (ltcommon) module: attaches the app-state observer to the application and
 * logs the app name. Repeated calls are harmless.
 */
public class MainKt {

    private static final String TAG = "MainKt";

    public static synchronized void init(Context app, String name) {
        Context appContext = app.getApplicationContext();
        // Only an Application instance can be attached; any other context type skips the attach
        // but still logs, and AppStateObserver ignores a repeat attach of the same application.
        if (appContext instanceof Application) {
            AppStateObserver.instance.attach((Application) appContext);
        }
        Logger.i(TAG, "init, app name = " + name);
    }
}
