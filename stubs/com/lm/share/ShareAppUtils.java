// Stand-in for the outside lm share component: whether the Toutiao app is installed.
package com.lm.share;

import android.content.Context;

import com.lm.components.utils.AppUtils;

public class ShareAppUtils {
    private static final String TOUTIAO_PACKAGE = "com.ss.android.article.news";

    private ShareAppUtils() {
    }

    public static boolean isToutiaoInstalled(Context context) {
        return AppUtils.isAppInstalled(context, TOUTIAO_PACKAGE);
    }
}
