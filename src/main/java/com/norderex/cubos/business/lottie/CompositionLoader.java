/*
 * Singleton that loads a Lottie clip by raw resource id through ShutterResources and passes the
 * result on to a CompositionCallback.
 */
package com.norderex.cubos.business.lottie;

import android.support.annotation.NonNull;
import android.support.annotation.RawRes;

import com.airbnb.lottie.LottieComposition;
import com.norderex.cubos.business.shutter.CompositionListener;
import com.norderex.cubos.business.shutter.ShutterResources;

/**
 * Loads Lottie clips through ShutterResources, so a downloaded shutter resource replaces the
 * bundled raw clip while it is active.
 */
public final class CompositionLoader {

    public static final CompositionLoader INSTANCE = new CompositionLoader();

    private CompositionLoader() {
    }

    /**
     * The callback is not called when the clip cannot be opened.
     */
    public void load(@RawRes int rawRes, final CompositionCallback callback) {
        // The anonymous CompositionListener only forwards to callback, which is called with no
        // null check, so callback must not be null.
        ShutterResources.INSTANCE.loadAnimation(rawRes, new CompositionListener() {
            @Override
            public void onLoaded(@NonNull LottieComposition composition) {
                callback.onCompositionLoaded(composition);
            }
        });
    }
}
