/*
 * Singleton with a one-way flag that is checked and set under its own lock, so only the first init
 * logs and later calls return at once.
 */
package com.lemon.faceu.plugin.externalshare;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Entry of shares coming from other apps. init() is called once the share component is set up;
 * repeated calls are ignored.
 */
public class ExternalShareManager {

    private static final ExternalShareManager INSTANCE = new ExternalShareManager();

    private boolean initialized;

    private ExternalShareManager() {
    }

    public static ExternalShareManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Logger.i("ExternalShareManager", "init");
    }
}
