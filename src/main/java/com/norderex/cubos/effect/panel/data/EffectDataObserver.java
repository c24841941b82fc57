package com.norderex.cubos.effect.panel.data;

/**
 * Observes the effect panel's data.
 */
public interface EffectDataObserver {
}
