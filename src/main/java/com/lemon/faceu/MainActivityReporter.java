/*
 * Turns one activity and intent pair into a flat string map and hands it to the shared
 * StatsReporter, which logs it as JSON. Every field falls back to an empty string or false, so a
 * null activity, intent or flag still yields a complete event.
 */
package com.lemon.faceu;

import android.app.Activity;
import android.content.Intent;

import com.lemon.faceu.datareport.manager.StatsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports each intent the main (camera) page receives as the "main_activity_launch" event: the
 * page, the intent's action and data, and whether it is the launch intent (true) or a later one
 * delivered through onNewIntent (false).
 */
public class MainActivityReporter {

    public void report(Activity activity, Intent intent, Boolean isLaunch) {
        Map<String, String> params = new HashMap<>();
        params.put("page", activity == null ? "" : activity.getClass().getSimpleName());
        params.put("action", intent == null || intent.getAction() == null ? "" : intent.getAction());
        params.put("data", intent == null || intent.getDataString() == null ? "" : intent.getDataString());
        // Boolean.TRUE.equals makes a null isLaunch report "false" instead of throwing while
        // unboxing.
        params.put("is_launch", String.valueOf(Boolean.TRUE.equals(isLaunch)));
        StatsReporter.getInstance().report("main_activity_launch", params);
    }
}
