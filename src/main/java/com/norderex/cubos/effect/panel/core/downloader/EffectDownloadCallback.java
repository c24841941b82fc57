package com.norderex.cubos.effect.panel.core.downloader;

/**
 * Told about effect downloads of the panel.
 */
public interface EffectDownloadCallback {
}
