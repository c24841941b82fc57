// Stand-in for the outside lm report component: holds the application context for the other lm stand-ins.
package com.lm.components.report.context;

import android.content.Context;

public class ReportContextHolder {
    private static volatile Context sContext;

    private ReportContextHolder() {
    }

    /**
     * Called from Application.attachBaseContext, where getApplicationContext() may still be null;
     * the given context is kept then.
     */
    public static void setContext(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /**
     * The context given to setContext, or null before it.
     */
    public static Context getContext() {
        return sContext;
    }
}
