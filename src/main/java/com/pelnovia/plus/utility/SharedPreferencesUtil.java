/*
 * Wraps one private preferences file with boolean and int getters and setters; every call reopens
 * the file by name, and writes go through apply.
 */
package com.pelnovia.plus.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags and counters kept in one private preferences file, "pelnovia_plus_prefs" (the rating
 * prompt and the home screen's "isGallary" flag).
 */
public class SharedPreferencesUtil {

    private static final String PREFS_NAME = "pelnovia_plus_prefs";

    /**
     * apply saves in the background, but a read that follows in the same process already sees the
     * value.
     */
    public static void setTagEnable(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isTagEnable(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * A key stored with another type throws ClassCastException instead of returning the default.
     */
    public static int getTagValueInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setTagValueInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
