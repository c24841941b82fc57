// Stand-in for the outside lm share component: holds the context the app gives the share component.
package com.lm.share;

import android.content.Context;

public class ShareContext {
    private static Context sContext;

    private ShareContext() {
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
