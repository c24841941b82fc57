// Stand-in for the outside lm camera component: the camera parameters the app sets; there is no
// camera engine here to apply them, so they are dropped.
package com.lm.fucamera.params;

public class CameraParams {

    public void setInt(String key, int value) {
    }
}
