// Stand-in for the outside lm camera component: camera parameters the app sets, kept by key.
package com.lm.fucamera.params;

import java.util.HashMap;
import java.util.Map;

public class CameraParams {
    private final Map<String, Integer> ints = new HashMap<>();

    public void setInt(String key, int value) {
        ints.put(key, value);
    }
}
