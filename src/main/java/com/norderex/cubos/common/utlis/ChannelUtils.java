/*
 * Reads the channel name from the app's manifest meta-data. The first key wins over the second,
 * and any value type is turned into a string with String.valueOf.
 */
package com.norderex.cubos.common.utlis;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * The distribution channel, from the application's manifest meta-data "UMENG_CHANNEL" or
 * "channel"; "default" when neither is set.
 */
public class ChannelUtils {
    private static final String TAG = "ChannelUtils";
    private static final String DEFAULT_CHANNEL = "default";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Bundle.get returns the raw value, so numeric meta-data such as 123 becomes "123"
                // below.
                Object channel = metaData.get("UMENG_CHANNEL");
                if (channel == null) {
                    channel = metaData.get("channel");
                }
                if (channel != null) {
                    return String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Logged and otherwise ignored; the method then falls through to "default".
            Logger.w(TAG, "getChannel: package not found", e);
        }
        return DEFAULT_CHANNEL;
    }
}
