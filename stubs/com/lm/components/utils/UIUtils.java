// Stand-in for the outside lm utils component: unit conversion with the display density.
package com.lm.components.utils;

import android.content.Context;
import android.content.res.Resources;

import com.lm.components.report.context.ReportContextHolder;

public class UIUtils {

    private UIUtils() {
    }

    /**
     * dp to pixels, rounded, with the density of the app's resources (the system's before
     * ReportContextHolder has a context).
     */
    public static int dp2px(float dp) {
        Context context = ReportContextHolder.getContext();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return Math.round(dp * resources.getDisplayMetrics().density);
    }
}
