/*
 * Collects build and display facts into an insertion-ordered map, turns the map into JSON and
 * writes it to the info log.
 */
package com.norderex.cubos.core.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.lemon.faceu.sdk.utils.Logger;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Describes the device once at start: the fields are built and logged (nothing is sent).
 */
public class DeviceReporter {

    private static final String TAG = "DeviceReporter";

    private final Context context;

    public DeviceReporter(Context context) {
        this.context = context;
    }

    public void report() {
        // LinkedHashMap keeps the put order, so the logged JSON lists the fields in the order
        // below.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("manufacturer", Build.MANUFACTURER);
        fields.put("brand", Build.BRAND);
        fields.put("model", Build.MODEL);
        fields.put("os_version", Build.VERSION.RELEASE);
        fields.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width by height in pixels as the display metrics report them, for example "1080x2340".
        fields.put("resolution", metrics.widthPixels + "x" + metrics.heightPixels);
        fields.put("density_dpi", String.valueOf(metrics.densityDpi));
        // Locale.toString joins language and country with an underscore, as in "en_US".
        fields.put("locale", Locale.getDefault().toString());
        Logger.i(TAG, "device: " + new JSONObject(fields));
    }
}
