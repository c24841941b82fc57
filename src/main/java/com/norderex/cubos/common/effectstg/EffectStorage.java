/*
 * Process-wide map from effect id to EffectInfo, reached through getInstance. Entries live only in
 * memory and are lost when the process ends.
 */
package com.norderex.cubos.common.effectstg;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory store of the known effects, keyed by effect id.
 */
public class EffectStorage {
    private static final EffectStorage INSTANCE = new EffectStorage();

    /**
     * ConcurrentHashMap lets puts and gets come from different threads without extra locking. It
     * rejects null values, so putEffectInfo with a null info throws.
     */
    private final Map<Long, EffectInfo> effects = new ConcurrentHashMap<>();

    private EffectStorage() {
    }

    public static EffectStorage getInstance() {
        return INSTANCE;
    }

    /**
     * Makes an effect known, replacing one with the same id.
     */
    public void putEffectInfo(EffectInfo info) {
        effects.put(info.getEffectId(), info);
    }

    /**
     * Returns null when the effect is not known.
     */
    public EffectInfo getEffectInfo(long effectId) {
        return effects.get(effectId);
    }
}
