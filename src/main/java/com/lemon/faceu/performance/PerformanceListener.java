/*
 * Callback interface the monitor depends on: it gets the context from it, hands it named Runnables
 * through runTask, and sends events with an untyped data map.
 */
package com.lemon.faceu.performance;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * What the performance monitor needs from the app: a context, a way to run background work and a
 * way to report an event.
 */
public interface PerformanceListener {

    @NonNull
    Context getContext();

    void runTask(@NonNull Runnable runnable, @NonNull String name);

    void reportEvent(@NonNull String eventName, HashMap<String, Object> data);
}
