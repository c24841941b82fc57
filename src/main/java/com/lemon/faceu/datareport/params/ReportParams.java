/*
 * Lazily built, process-wide map of device and locale fields, guarded by the class lock. Readers
 * get an unmodifiable snapshot that is replaced whole on refresh and never edited in place.
 */
package com.lemon.faceu.datareport.params;

import android.os.Build;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Common params added to every stats event: OS version, device model and app language. They are
 * built on first use and rebuilt by refresh() (for example after an auth status change or a
 * language switch).
 */
public class ReportParams {

    private static Map<String, String> commonParams;

    public static synchronized void refresh() {
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a null Build field into "null" instead of putting a null value in
        // the map.
        params.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        params.put("device_model", String.valueOf(Build.MODEL));
        params.put("language", Locale.getDefault().toString());
        // The new map is published in a single assignment, so a caller holding the previous map
        // keeps a consistent old snapshot.
        commonParams = Collections.unmodifiableMap(params);
    }

    public static synchronized Map<String, String> getCommonParams() {
        if (commonParams == null) {
            refresh();
        }
        return commonParams;
    }
}
