/*
 * Process-wide singleton that builds one device description string from android.os.Build and logs
 * it; the null check on that string is what limits init's work to a single run.
 */
package com.lemon.faceu.compatibility;

import android.os.Build;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Records the device the app runs on (manufacturer, model, API level) once, at start, for the
 * device-specific workarounds. init() is idempotent.
 */
public class CompatibilityHelper {

    private static final String TAG = "CompatibilityHelper";

    private static final CompatibilityHelper INSTANCE = new CompatibilityHelper();

    private String deviceDescription;

    private CompatibilityHelper() {
    }

    public static CompatibilityHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (deviceDescription != null) {
            return;
        }
        // e.g. SDK_INT 28 gives a string ending in "(API 28)".
        deviceDescription = Build.MANUFACTURER + " " + Build.MODEL + " (API " + Build.VERSION.SDK_INT + ")";
        Logger.i(TAG, "init: " + deviceDescription);
    }
}
