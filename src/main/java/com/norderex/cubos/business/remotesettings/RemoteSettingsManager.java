/*
 * Rate-limits settings requests with one static timestamp and routes settings answers into
 * ShareSettingsFacade.
 */
package com.norderex.cubos.business.remotesettings;

import com.lemon.faceu.sdk.utils.Logger;

import org.json.JSONObject;

/**
 * Remote settings requests. There is no settings server here: a request is only timed and
 * logged. A settings answer, however it arrives, is handed to onSettingsReceived, which fills the
 * settings kept locally (ShareSettingsFacade).
 */
public final class RemoteSettingsManager {

    private static final String TAG = "RemoteSettingsManager";

    /**
     * Time of the last request that passed the interval check, in milliseconds. It is 0 until
     * then, so the first request is never skipped.
     */
    private static long lastRequestTime;

    private RemoteSettingsManager() {
    }

    /**
     * Skipped when the last request is less than minIntervalSeconds old, unless force is set.
     */
    public static synchronized void requestSettings(boolean force, long minIntervalSeconds) {
        long now = System.currentTimeMillis();
        // The interval is given in seconds and scaled to milliseconds. With 60 and a request 30 s
        // ago, 30000 < 60000 skips the call. force bypasses the check but still resets the
        // timestamp.
        if (!force && lastRequestTime > 0 && now - lastRequestTime < minIntervalSeconds * 1000L) {
            Logger.i(TAG, "requestSettings: skipped, last request " + (now - lastRequestTime) / 1000L + "s ago");
            return;
        }
        lastRequestTime = now;
        Logger.i(TAG, "requestSettings: no settings server, nothing sent (force=" + force + ")");
    }

    /**
     * Applies a settings answer to the local settings.
     */
    public static void onSettingsReceived(JSONObject answer) {
        ShareSettingsFacade.getInstance().update(answer);
    }
}
