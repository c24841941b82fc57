// Stand-in for the outside lm device-report component: a device id and an install id generated once
// on this device (no server registration) and kept in SharedPreferences.
package com.lm.components.report.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.lm.components.report.context.ReportContextHolder;

import java.util.UUID;

public class DeviceInfo {
    private static final String PREFS_NAME = "lm_device_info";
    private static final String KEY_DEVICE_ID = "server_device_id";
    private static final String KEY_INSTALL_ID = "install_id";

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private final SessionHook sessionHook = new SessionHook();
    private String serverDeviceId;
    private String installId;

    /**
     * The hook handed to the monitor and crash stand-ins with their configs. It carries nothing:
     * no session is reported anywhere.
     */
    public static final class SessionHook {
        private SessionHook() {
        }
    }

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public synchronized String getServerDeviceId() {
        if (serverDeviceId == null) {
            serverDeviceId = loadOrCreate(KEY_DEVICE_ID);
        }
        return serverDeviceId;
    }

    public synchronized String getInstallId() {
        if (installId == null) {
            installId = loadOrCreate(KEY_INSTALL_ID);
        }
        return installId;
    }

    public SessionHook getSessionHook() {
        return sessionHook;
    }

    /**
     * Reads the stored id, or stores a new random one. Without a context (before
     * ReportContextHolder.setContext) the new id lives only in memory for this process.
     */
    private static String loadOrCreate(String key) {
        Context context = ReportContextHolder.getContext();
        if (context == null) {
            return UUID.randomUUID().toString();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
