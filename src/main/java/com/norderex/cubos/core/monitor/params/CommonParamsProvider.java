/*
 * Builds a new map of string params on each call. It holds the package name, the version name and
 * code from the PackageManager, the channel constant, the OS version, the device model and brand,
 * and the default locale's language.
 */
package com.norderex.cubos.core.monitor.params;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lemon.faceu.contants.Constants;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app and device params every monitor record carries.
 */
public class CommonParamsProvider {

    public Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("package", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // String.valueOf turns a null versionName into the text "null" instead of leaving the
            // key out.
            params.put("app_version", String.valueOf(info.versionName));
            // The int versionCode becomes its decimal text; 120, for example, becomes "120".
            params.put("version_code", String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // Left out: the app's own package is always installed on a real device.
        }
        params.put("channel", Constants.CHANNEL);
        params.put("os", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("device_model", Build.MODEL);
        params.put("device_brand", Build.BRAND);
        // Language code only, such as "en", with no country.
        params.put("language", Locale.getDefault().getLanguage());
        return params;
    }
}
