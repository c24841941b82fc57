/*
 * Immutable holder of one flag read from the application's ApplicationInfo flags; a null
 * application yields a non-debuggable config.
 */
package com.lemon.faceu.debug;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Debug settings taken from the application: whether the build is debuggable.
 */
public class DebugConfig {

    /**
     * Package-private so DebugTracker can read it directly.
     */
    final boolean debuggable;

    private DebugConfig(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public static DebugConfig create(Application application) {
        boolean debuggable = application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return new DebugConfig(debuggable);
    }
}
