// Stand-in for the outside lm permission component: a context-free permission check.
package com.lm.components.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.lm.components.report.context.ReportContextHolder;

public class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Uses the context given to ReportContextHolder; false before it is set.
     */
    public static boolean hasPermission(String permission) {
        Context context = ReportContextHolder.getContext();
        if (context == null || permission == null) {
            return false;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
