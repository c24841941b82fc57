// Stand-in for the outside ad and analytics wrapper's start-up: no network and no keys here;
// init reports finished on the main looper, and the lifecycle calls do nothing.
package com.beautycamb.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class App {

    private App() {
    }

    public static void init(int team, Activity activity, String flurryKey, String firebaseAppId,
                            String firebaseApiKey, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 0: finished without error.
                listener.onFinish(0, "finished");
            }
        });
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
