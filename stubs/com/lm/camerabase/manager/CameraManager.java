// Stand-in for the outside lm camera-base component: holds the camera switches the app sets; there is
// no camera engine here to read them.
package com.lm.camerabase.manager;

import com.lm.camerabase.common.function.ValueSupplier;

public class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();

    /**
     * Whether RGB decoding is enabled; null until the app sets it.
     */
    public ValueSupplier<Boolean> enableRgbDecodeSupplier;

    private CameraManager() {
    }

    public static CameraManager getInstance() {
        return INSTANCE;
    }
}
