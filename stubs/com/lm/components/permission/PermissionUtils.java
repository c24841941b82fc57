// Stand-in for the outside lm permission component: a context-free permission check.
package com.lm.components.permission;

import android.content.Context;

import com.lm.components.report.context.ReportContextHolder;

public class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Uses the context given to ReportContextHolder; false before it is set.
     */
    public static boolean hasPermission(String permission) {
        Context context = ReportContextHolder.getContext();
        return context != null && permission != null && PermissionHelper.isGranted(context, permission);
    }
}
