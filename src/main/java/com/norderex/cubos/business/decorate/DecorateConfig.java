/*
 * Holds one static, mutable scene type shared process-wide, starting at 1.
 */
package com.norderex.cubos.business.decorate;

public class DecorateConfig {
    public static int sceneType = 1;
}
