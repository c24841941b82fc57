// Stand-in for the outside ad and analytics wrapper's interstitials: no network and no keys
// here; each requested ad is reported loaded, then dismissed, on the main looper, to the
// listener set at that time.
package com.beautycamb.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class AdConfig {

    private static volatile AdsListener sListener;

    private AdConfig() {
    }

    public static void setAdListener(AdsListener listener) {
        sListener = listener;
    }

    public static void loadAndShowAds(final String adName, Activity activity) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdsListener listener = sListener;
                if (listener != null) {
                    listener.onLoaded(adName);
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdsListener listener = sListener;
                if (listener != null) {
                    listener.onDismissed(adName);
                }
            }
        });
    }
}
