/*
 * Turns the app's language setting into a Locale and applies it. On API 24 and above, wrapContext
 * builds a configuration context; otherwise setAppLocale updates the live Resources. The setting
 * is read from the "data" shared preferences under "lan_setting". Only codes present in localeMap
 * are honored.
 */
package com.norderex.cubos.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.TreeSet;

public class LocaleHelper {
    /**
     * The keys are the accepted language codes; "zh" and "zh_TW" select simplified and traditional
     * Chinese.
     */
    private static HashMap<String, Locale> localeMap = new HashMap<String, Locale>(7) {
        {
            put("en", Locale.ENGLISH);
            put("zh", Locale.SIMPLIFIED_CHINESE);
            put("zh_TW", Locale.TRADITIONAL_CHINESE);
            put("ko", Locale.KOREA);
            put("ja", Locale.JAPAN);
            put("hi", new Locale("hi", "IN"));
            put("in", new Locale("in", "ID"));
            put("vi", new Locale("vi", "VN"));
        }
    };

    public static void setAppLocale(Context context, String language) {
        Resources resources = context.getResources();
        // Works on a copy, so the current Configuration is not altered before updateConfiguration
        // applies it.
        Configuration configuration = new Configuration(resources.getConfiguration());
        Locale userLocale = getLocale(language);
        // setLocale exists from API 17; older versions set the public locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(userLocale);
        } else {
            configuration.locale = userLocale;
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The supported language codes (the map's keys), sorted. */
    public static String[] getSupportedLanguages() {
        return new TreeSet<>(localeMap.keySet()).toArray(new String[0]);
    }

    private static boolean isSupportedLocale(String language) {
        return localeMap.containsKey(language);
    }

    public static String getSavedLanguage(Context context) {
        // A stored code that is not in the map is treated as no choice.
        String selectLanguage = context.getSharedPreferences("data",
                Context.MODE_PRIVATE).getString("lan_setting", "");
        if (isSupportedLocale(selectLanguage)) {
            return selectLanguage;
        }
        return "";
    }

    /**
     * A supported code returns its mapped Locale; anything else, including null, yields
     * Locale.getDefault(). Example: "ja" gives Locale.JAPAN, while "fr" gives the device's default
     * locale.
     */
    public static Locale getLocale(String language) {
        if (isSupportedLocale(language)) {
            return localeMap.get(language);
        }
        Locale locale = Locale.getDefault();
        for (String key : localeMap.keySet()) {
            if (TextUtils.equals(localeMap.get(key).getLanguage(), locale.getLanguage())) {
                return locale;
            }
        }
        return locale;
    }

    public static Context wrapContext(Context base) {
        // Below API 24 the base context is returned unchanged, and the locale is applied only
        // later by setAppLocale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(base, getSavedLanguage(base));
        }
        return base;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = getLocale(language);
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Setting the LocaleList as well makes it hold only this one locale instead of the
        // inherited list.
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }
}
