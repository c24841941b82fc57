// Stand-in for the outside lm utils component: process name, day stamps, safe names and folders.
package com.lm.components.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProcessUtils {
    private static final String TAG = "ProcessUtils";

    private ProcessUtils() {
    }

    /**
     * True when this process is named processName exactly (so "pkg" does not match "pkg:push").
     */
    public static boolean isProcess(Context context, String processName) {
        String current = currentProcessName(context);
        return current != null && current.equals(processName);
    }

    /**
     * Midnight (local time) at the start of the given day, in milliseconds.
     */
    public static long getDayTimestamp(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The name with everything but letters, digits, '_' and '-' removed, usable as a file name;
     * "" for null or when nothing is left.
     */
    public static String toSafeName(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '_' || c == '-') {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Creates the folder if missing: with its missing parents when recursive, else only when the
     * parent exists. A failure is logged.
     */
    public static void createDir(String path, boolean recursive) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File dir = new File(path);
        if (dir.isDirectory()) {
            return;
        }
        boolean created = recursive ? dir.mkdirs() : dir.mkdir();
        if (!created) {
            Log.w(TAG, "createDir failed: " + path);
        }
    }

    /**
     * Creates the folder and its missing parents if it does not exist yet.
     */
    public static void ensureDir(String path) {
        createDir(path, true);
    }

    private static String currentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
