// Stand-in for the outside lm utils component: context-free SharedPreferences access.
package com.lm.components.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lm.components.report.context.ReportContextHolder;

public class PrefUtils {

    private PrefUtils() {
    }

    /**
     * The value under key in the app's default preferences; null when absent or before
     * ReportContextHolder has a context.
     */
    public static String getString(String key) {
        Context context = ReportContextHolder.getContext();
        if (context == null) {
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /**
     * Empties the named preferences file (the file itself stays).
     */
    public static void deletePrefs(String prefsName) {
        Context context = ReportContextHolder.getContext();
        if (context == null) {
            return;
        }
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
