// Stand-in for the outside lm share component: whether the app behind a share target is installed.
package com.lm.components.share.util;

import android.content.Context;

import com.lm.components.utils.AppUtils;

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
        return appType == TYPE_DOUYIN && AppUtils.isAppInstalled(context, DOUYIN_PACKAGE);
    }
}
