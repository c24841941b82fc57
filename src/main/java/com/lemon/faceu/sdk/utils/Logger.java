/*
 * Thin static wrappers over android.util.Log: the plain forms pass the message through
 * String.valueOf, and the format forms build it first with String.format.
 */
package com.lemon.faceu.sdk.utils;

import android.util.Log;

import java.util.Locale;

/**
 * Static logger over android.util.Log. The format-args forms run String.format before logging.
 * A null message is logged as "null" (android.util.Log rejects a null message).
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * A message holding a literal % should use the plain overload, because this one treats the
     * message as a format pattern.
     */
    public static void d(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        // Locale.US keeps number formatting the same whatever the device language, e.g. "%.1f"
        // with 1.5 gives "1.5" rather than "1,5"; a pattern that does not match its args throws
        // from String.format.
        return String.format(Locale.US, format, args);
    }
}
