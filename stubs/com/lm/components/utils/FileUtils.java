// Stand-in for the outside lm utils component: file existence and deletion that never throw.
package com.lm.components.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes the file, or the folder with everything in it. True when nothing is left at the path
     * (also when nothing was there).
     */
    public static boolean safeDeleteFileOrDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return safeDeleteFile(new File(path));
    }

    /**
     * Same as safeDeleteFileOrDir, for a File.
     */
    public static boolean safeDeleteFile(File file) {
        if (file == null) {
            return false;
        }
        try {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    safeDeleteFile(child);
                }
            }
            return file.delete() || !file.exists();
        } catch (SecurityException e) {
            return false;
        }
    }
}
