/*
 * Reads the screen width in pixels from the application context's display metrics; the watermark
 * width limit is derived from it once.
 */
package com.norderex.cubos.common.display;

import com.norderex.cubos.core.CubosApplication;

/**
 * Screen size helpers over the application's display metrics.
 */
public class ScreenUtils {

    /**
     * Widest a watermark text may be drawn: 80% of the screen width, fixed when the class loads.
     */
    public static float watermarkTextMaxWidth = 0.8f * getScreenWidth();

    /**
     * CubosApplication's context must be available, also when the class first loads and computes
     * the field above.
     */
    public static int getScreenWidth() {
        return CubosApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
