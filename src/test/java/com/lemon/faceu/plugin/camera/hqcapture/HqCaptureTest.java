/*
 * Checks HqTakePictureHelper.updateHqWithX through a CameraParams that records every setInt, so
 * the test sees exactly which camera values were applied.
 */
package com.lemon.faceu.plugin.camera.hqcapture;

import com.lm.fucamera.params.CameraParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HqCaptureTest {
    private final Map<String, Integer> set = new HashMap<>();
    private final CameraParams params = new CameraParams() {
        @Override
        public void setInt(String key, int value) {
            set.put(key, value);
        }
    };

    @Test
    public void slowXCaptureSwitchesToHighQuality() {
        // The state is static and carries over between calls, so these steps rely on their order:
        // 2000 with the flag on does not switch, and 5000 with it off does not either.
        HqTakePictureHelper.updateHqWithX(true, 2000, params);
        HqTakePictureHelper.updateHqWithX(false, 5000, params);
        assertFalse(HqTakePictureHelper.isHqWithXEnabled());
        assertTrue(set.isEmpty());

        // 2001 is the first value above 2000, and with the flag on it switches.
        HqTakePictureHelper.updateHqWithX(true, 2001, params);
        assertTrue(HqTakePictureHelper.isHqWithXEnabled());
        // remove both checks the 2560 picture size and empties the map for the checks that follow.
        assertEquals(Integer.valueOf(2560), set.remove("fu_camera_picture_size"));

        // Already on: nothing is applied again.
        HqTakePictureHelper.updateHqWithX(true, 9000, params);
        assertTrue(set.isEmpty());

        // Without camera params the switch is still stored.
        HqTakePictureHelper.setHqWithXType(0);
        HqTakePictureHelper.updateHqWithX(true, 3000, null);
        assertTrue(HqTakePictureHelper.isHqWithXEnabled());
    }
}
