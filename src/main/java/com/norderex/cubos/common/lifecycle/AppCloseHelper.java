/*
 * Forces both preference stores, the app-wide one and the per-user one, to disk when the app
 * closes.
 */
package com.norderex.cubos.common.lifecycle;

import android.content.Context;

import com.norderex.cubos.common.storage.KvStore;
import com.norderex.cubos.common.storage.TokenStore;
import com.lemon.faceu.sdk.utils.Logger;

/**
 * Work done when the main page goes away: the stores are written to disk.
 */
public class AppCloseHelper {
    private static final String TAG = "AppCloseHelper";

    public static void onAppClose(Context context) {
        Logger.i(TAG, "onAppClose: flushing stores");
        // Each flush is a synchronous commit, so this call blocks the caller until the earlier
        // queued writes have landed.
        KvStore.getInstance().flush();
        TokenStore.getInstance().getUserStore().flush();
    }
}
