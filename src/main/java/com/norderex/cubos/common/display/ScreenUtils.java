package com.norderex.cubos.common.display;

import android.content.Context;
import android.content.res.Resources;

import com.norderex.cubos.core.CubosApplication;

/**
 * Screen size helpers over the application's display metrics (the system's before the
 * application exists).
 */
public class ScreenUtils {

    /**
     * Widest a watermark text may be drawn: 80% of the screen width, fixed when the class loads.
     */
    public static float watermarkTextMaxWidth;

    static {
        watermarkTextMaxWidth = 0.8f * getScreenWidth();
    }

    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    private static Resources resources() {
        Context context = CubosApplication.getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }
}
