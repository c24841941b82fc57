// Stand-in for the outside lm utils component: file checks used to verify unpacked downloads.
package com.lm.components.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileCheckUtils {
    private static final String TAG = "FileCheckUtils";

    private FileCheckUtils() {
    }

    /**
     * The MD5 of the file as 32 lower-case hex digits, or null when it cannot be read.
     */
    public static String getFileMd5(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.w(TAG, "getFileMd5 failed: " + path, e);
            return null;
        } finally {
            StreamUtils.safeClose(in);
        }
    }

    /**
     * The names of the file entries of the zip (directory entries left out).
     */
    public static List<String> listZipEntries(String zipPath) throws IOException {
        List<String> names = new ArrayList<>();
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory()) {
                    names.add(entry.getName());
                }
            }
        } finally {
            zipFile.close();
        }
        return names;
    }

    /**
     * The paths, relative to the folder, of every file under it (folders left out).
     */
    public static List<String> listFolderFiles(String folderPath) throws IOException {
        File folder = new File(folderPath);
        if (!folder.isDirectory()) {
            throw new FileNotFoundException("not a folder: " + folderPath);
        }
        List<String> names = new ArrayList<>();
        collect(folder, "", names);
        return names;
    }

    private static void collect(File folder, String prefix, List<String> names) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, prefix + child.getName() + "/", names);
            } else {
                names.add(prefix + child.getName());
            }
        }
    }
}
