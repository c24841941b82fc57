// Stand-in for the outside lm utils component: URL checks.
package com.lm.components.utils;

import java.util.Locale;

public class UrlUtils {

    private UrlUtils() {
    }

    /**
     * True for an http:// or https:// URL (any case) with something after the scheme.
     */
    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return (lower.startsWith("http://") && lower.length() > 7)
                || (lower.startsWith("https://") && lower.length() > 8);
    }
}
