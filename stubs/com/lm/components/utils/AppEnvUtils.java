// Stand-in for the outside lm utils component: facts about the app's build.
package com.lm.components.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.lm.components.report.context.ReportContextHolder;

public class AppEnvUtils {

    private AppEnvUtils() {
    }

    /**
     * True for a debuggable build; false before ReportContextHolder has a context.
     */
    public static boolean isDebug() {
        Context context = ReportContextHolder.getContext();
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
