// Stand-in for the outside Tencent X5 web SDK's start-up: there is no X5 core here, so
// initialization reports at once that the system web view core is in use.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        /** isX5 is false: pages render in the system web view. */
        void onViewInitFinished(boolean isX5);

        void onCoreInitFinished();
    }

    private QbSdk() {
    }

    /**
     * Calls back synchronously, unlike X5, which reports after loading.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
