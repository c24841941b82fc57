package com.norderex.cubos.effect.panel.listener;

/**
 * Listens to the effect panel's state.
 */
public interface EffectStateListener {
}
