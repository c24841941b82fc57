/*
 * Answers whether the device has a connected network by asking the system ConnectivityManager,
 * taken from the application context, for its active network.
 */
package com.lemon.ltcommon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norderex.cubos.core.CubosApplication;

/**
 * Network state of the device, read from ConnectivityManager with the application context.
 */
public class NetworkUtils {

    public static final NetworkUtils INSTANCE = new NetworkUtils();

    private NetworkUtils() {
    }

    /**
     * True when there is an active, connected network.
     */
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) CubosApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so null counts as
        // not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
