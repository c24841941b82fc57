// Stand-in for the outside lm utils component: the kind of network the device is on.
package com.lm.components.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {
    private static final int STATE_NONE = 0;
    private static final int STATE_WIFI = 1;
    private static final int STATE_MOBILE = 2;
    private static final int STATE_OTHER = 3;

    private NetworkUtils2() {
    }

    /**
     * 0 no connection, 1 Wi-Fi, 2 mobile data, 3 another connected network (ethernet, VPN...).
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return STATE_NONE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return STATE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return STATE_MOBILE;
            default:
                return STATE_OTHER;
        }
    }
}
