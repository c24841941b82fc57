/*
 * Singleton slot for one Bitmap behind a volatile field: each set replaces the previous reference,
 * and readers on any thread see the latest one or null.
 */
package com.lemon.faceu.plugin.camera.frame;

import android.graphics.Bitmap;

/**
 * Holds the last captured camera frame, which the share component shares as the picture. Null
 * until a frame is stored.
 */
public class FrameCache {

    private static final FrameCache INSTANCE = new FrameCache();

    private volatile Bitmap bitmap;

    private FrameCache() {
    }

    public static FrameCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
