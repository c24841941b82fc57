/*
 * Holds the current effect id in a volatile static, so a value set on one thread is seen by
 * readers on other threads; 0 stands for no effect.
 */
package com.norderex.cubos.common.utils;

/**
 * Effect ids: the default one (no effect) and the one currently applied.
 */
public class IdGenerator {
    private static final long DEFAULT_EFFECT_ID = 0L;

    private static volatile long currentEffectId = DEFAULT_EFFECT_ID;

    public static long getDefaultEffectId() {
        return DEFAULT_EFFECT_ID;
    }

    public static long getCurrentEffectId() {
        return currentEffectId;
    }

    public static void setCurrentEffectId(long effectId) {
        currentEffectId = effectId;
    }
}
