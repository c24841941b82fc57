/*
 * Singleton holding one int that is set and read without locking; volatile makes a write visible
 * to readers on other threads, and the value is 0 until it is first set.
 */
package com.lemon.faceu.plugin.camera.data;

/**
 * Remembers which page the camera was opened from (a page id chosen by the caller, e.g. a deep
 * link opening an H5 page).
 */
public class CameraPageManager {

    private static final CameraPageManager INSTANCE = new CameraPageManager();

    private volatile int fromPage;

    private CameraPageManager() {
    }

    public static CameraPageManager getInstance() {
        return INSTANCE;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public int getFromPage() {
        return fromPage;
    }
}
