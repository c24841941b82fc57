/*
 * Static setter that holds no state; the argument is only written to the log under the tag
 * "CameraPlugin".
 */
package com.lemon.faceu.plugin.camera.config;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Switch of the camera plugin, turned on by the application at start. Nothing here reads it, so
 * the switch is only logged.
 */
public class CameraPlugin {

    public static void setEnabled(boolean enable) {
        Logger.i("CameraPlugin", "camera plugin enabled = " + enable);
    }
}
