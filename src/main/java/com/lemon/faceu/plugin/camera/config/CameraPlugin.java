package com.lemon.faceu.plugin.camera.config;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Switch of the camera plugin, turned on by the application at start.
 */
public class CameraPlugin {

    private static volatile boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
        Logger.i("CameraPlugin", "camera plugin enabled = " + enabled);
    }
}
