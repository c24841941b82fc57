// Stand-in for the outside Flurry remote config SDK: no network and no keys here; a fetch
// succeeds and an activation completes (reported on the main looper), and every value is the
// caller's default.
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FlurryConfig {

    private static final FlurryConfig INSTANCE = new FlurryConfig();

    private final List<FlurryConfigListener> mListeners = new CopyOnWriteArrayList<>();

    private FlurryConfig() {
    }

    public static FlurryConfig getInstance() {
        return INSTANCE;
    }

    public void registerListener(FlurryConfigListener listener) {
        mListeners.add(listener);
    }

    public void fetchConfig() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (FlurryConfigListener listener : mListeners) {
                    listener.onFetchSuccess();
                }
            }
        });
    }

    public void activateConfig() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // false: the values are this fetch's, not a cached earlier one.
                for (FlurryConfigListener listener : mListeners) {
                    listener.onActivateComplete(false);
                }
            }
        });
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
