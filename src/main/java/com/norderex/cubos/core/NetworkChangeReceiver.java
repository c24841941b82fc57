/*
 * Receives connectivity broadcasts and republishes the current network state as a
 * NetworkChangedEvent on the EventBus; any other action delivered to it, such as screen-on, is
 * ignored.
 */
package com.norderex.cubos.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norderex.cubos.common.events.NetworkChangedEvent;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.thread.event.EventBus;
import com.lm.components.utils.NetworkUtils2;

/**
 * 网络环境变化时通过 EventBus 发送当前网络状态
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            // Any error while reading the state or posting is swallowed, so no event is sent for
            // that broadcast and onReceive still returns normally.
            try {
                NetworkChangedEvent networkChangedEvent = new NetworkChangedEvent();
                networkChangedEvent.networkState = NetworkUtils2.getNetworkState(context);
                Logger.i("NetworkChangedReceiver", "change network state %d",
                        networkChangedEvent.networkState);
                EventBus.getInstance().post(networkChangedEvent);
            } catch (Throwable e) {

            }
        }
    }
}
