/*
 * Declares the callback through which a config scene reports success or failure together with its
 * result.
 */
package com.norderex.cubos.business.config;

/**
 * Global config requests; scenes report their outcome through SceneCallback.
 */
public class ConfigManager {

    public interface SceneCallback {
        /**
         * ok tells whether the scene succeeded; data is its result, null on failure.
         */
        void onResult(boolean ok, Object data);
    }
}
