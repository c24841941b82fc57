/*
 * Callback through which CompositionLoader hands back a loaded Lottie composition, annotated as
 * never null.
 */
package com.norderex.cubos.business.lottie;

import android.support.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;

/**
 * Receives a composition loaded by CompositionLoader (on the main thread).
 */
public interface CompositionCallback {

    void onCompositionLoaded(@NonNull LottieComposition composition);
}
