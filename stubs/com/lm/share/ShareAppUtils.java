// Stand-in for the outside lm share component: whether the Toutiao app is installed.
package com.lm.share;

import android.content.Context;
import android.content.pm.PackageManager;

public class ShareAppUtils {
    private static final String TOUTIAO_PACKAGE = "com.ss.android.article.news";

    private ShareAppUtils() {
    }

    public static boolean isToutiaoInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(TOUTIAO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
