/*
 * Formats the event's fields into one info line under the LogFirebase tag; a null activity is
 * written as the word null instead of failing.
 */
package com.pelnovia.plus.utility;

import android.app.Activity;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Analytics event of a screen action. Nothing is sent: the event (screen, action, label and the
 * activity it came from) is logged.
 */
public class LogFirebase {

    private static final String TAG = "LogFirebase";

    public static void logEvent(Activity activity, String screen, String action, String label) {
        Logger.i(TAG, "screen=" + screen + " action=" + action + " label=" + label
                + " activity=" + (activity == null ? "null" : activity.getClass().getSimpleName()));
    }
}
