/*
 * Keeps a static set of the initializer classes that have already run. initOnce adds the class
 * before calling initialize, so the check and the mark form one step under the class lock.
 */
package com.norderex.cubos.core.share;

import android.content.Context;

import com.lemon.faceu.sdk.utils.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * A one-time start-up step. Subclasses give themselves a static entry point that hands an
 * instance to initOnce, which runs initialize only the first time per initializer class.
 */
public abstract class BaseInitializer {

    private static final String TAG = "BaseInitializer";

    private static final Set<Class<?>> initializedTypes = new HashSet<>();

    protected abstract void initialize(Context context);

    /**
     * Runs initializer.initialize(context) if no initializer of the same class has run yet;
     * otherwise returns at once. The class counts as done even if initialize throws.
     */
    protected static synchronized void initOnce(BaseInitializer initializer, Context context) {
        Class<?> type = initializer.getClass();
        // add returns false when the class is already present, so a second instance of the same
        // subclass is skipped.
        if (!initializedTypes.add(type)) {
            return;
        }
        Logger.i(TAG, "initialize " + type.getSimpleName());
        // Runs while the lock on BaseInitializer is held, so other initOnce callers wait until
        // this initialize returns.
        initializer.initialize(context);
    }
}
