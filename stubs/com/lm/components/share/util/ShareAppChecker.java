// Stand-in for the outside lm share component: whether the app behind a share target is installed.
package com.lm.components.share.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ShareAppChecker {
    /**
     * Share target type 2: the Douyin short-video app.
     */
    private static final int TYPE_DOUYIN = 2;
    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";

    private ShareAppChecker() {
    }

    /**
     * True when the app of the given share target type is installed; false for types this
     * stand-in does not know (every type but 2).
     */
    public static boolean isAppAvailable(Context context, int appType) {
        if (context == null || appType != TYPE_DOUYIN) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
