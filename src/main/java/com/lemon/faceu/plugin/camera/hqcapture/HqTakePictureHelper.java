/*
 * Tracks how long X-mode operations take and, after enough consecutive slow ones, stores a
 * per-user high-quality flag and raises the camera picture size. The high-quality flags are ints
 * in the user store, where 1 means enabled. The streak counter and bitmap size are static, so
 * every caller shares them.
 */
package com.lemon.faceu.plugin.camera.hqcapture;

import com.norderex.cubos.common.storage.KvStore;
import com.norderex.cubos.common.storage.TokenStore;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.fucamera.params.CameraParams;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

public class HqTakePictureHelper {

    private static String TAG = "HqCaptureHelper";
    private static long durationThreshold = 2 * 1000;//2s
    private static int countThreshold = 1;
    /**
     * Length of the current streak of slow X operations; a fast one or a trigger resets it to 0.
     */
    private static int count = 0;
    private static int sBitmapW, sBitmapH;

    public static void setBitmapSize(int width, int height) {
        sBitmapW = width;
        sBitmapH = height;
        Logger.i(TAG, "sBitmapW: " + sBitmapW + "  sBitmapH: " + sBitmapH);
    }


    /**
     * Switches the X capture to high quality once an operation took longer than the threshold
     * often enough in a row.
     */
    public static void updateHqWithX(boolean isX, long opTime, CameraParams cameraParams) {
        // Once the flag is stored, later calls skip the counter entirely.
        if (isX && !isHqWithXEnabled()) {
            // Strict comparison: exactly 2000 ms counts as fast and resets the streak.
            if (opTime > durationThreshold) {
                count ++;
            } else {
                count = 0;
            }
            // With threshold 1, a single 2500 ms operation makes count 1, which enables high
            // quality at once.
            if (count >= countThreshold) {
                count = 0;
                setHqWithXType(1);
                applyPictureSize(cameraParams);
            }
        }
    }
    public static boolean isHqWithXEnabled() {
        // A missing key reads as 0, so high quality starts disabled; any stored value other than 1
        // also means disabled.
        return (TokenStore.getInstance().getUserStore().getInt("user_high_quality_with_x_type", 0) == 1);
    }

    public static void setHqWithXType(int type) {
        TokenStore.getInstance().getUserStore().setInt("user_high_quality_with_x_type", type);
        // Flushing right away persists the flag without waiting for a later write.
        TokenStore.getInstance().getUserStore().flush();
    }

    public static boolean isHqWithVideoEnabled() {
        return (TokenStore.getInstance().getUserStore().getInt("user_high_quality_with_video_type", 0) == 1);
    }

    public static void setHqWithVideoType(int type) {
        TokenStore.getInstance().getUserStore().setInt("user_high_quality_with_video_type", type);
        TokenStore.getInstance().getUserStore().flush();
    }

    public static boolean isHqWith3xEnabled() {
        return (TokenStore.getInstance().getUserStore().getInt("user_high_quality_with_3x_type", 0) == 1);
    }

    private static void applyPictureSize(CameraParams cameraParams) {
        // With null params the flag is still stored, but no picture size is set.
        if (null != cameraParams) {
            cameraParams.setInt("fu_camera_picture_size", 2560);
        }
    }

    public static boolean isHqCaptureConfigEnabled() {
        // Defaults to 1, so the feature counts as enabled unless a different value is stored.
        return KvStore.getInstance().getInt("sys_enable_hq_capture_config", 1) == 1;
    }


    @Target({ElementType.PARAMETER})
    @interface CaptureMode {
    }
}
