/*
 * Stateless static helpers over ZipInputStream. readEntries and unzip each need their own fresh
 * stream of the same zip: the map from the first pass tells the second which entry names to write,
 * and every target is checked against the canonical destination before anything is written.
 */
package com.lemon.faceu.openglfilter.gpuimage.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Two-pass zip extraction. readEntries lists a zip's entries grouped by their top-level folder
 * (a file at the root is its own group); unzip extracts the listed entries under a destination
 * folder. The streams are read to the end but not closed: the caller owns them.
 */
public class ZipUnpacker {

    private static final int BUFFER_SIZE = 8192;

    /**
     * One entry of a zip, as listed by readEntries.
     */
    public static class EntryInfo {
        /**
         * The full entry path as stored in the zip, which unzip matches exactly.
         */
        private final String name;

        EntryInfo(String name) {
            this.name = name;
        }
    }

    /**
     * Returns null when the zip holds no entries.
     */
    public static Map<String, ArrayList<EntryInfo>> readEntries(InputStream in) throws IOException {
        Map<String, ArrayList<EntryInfo>> groups = new LinkedHashMap<>();
        ZipInputStream zis = new ZipInputStream(in);
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            String name = entry.getName();
            int slash = name.indexOf('/');
            // e.g. "a/b/c.png" goes to group "a", "a/" to "a", and "readme.txt" to itself.
            String group = slash >= 0 ? name.substring(0, slash) : name;
            ArrayList<EntryInfo> list = groups.get(group);
            if (list == null) {
                list = new ArrayList<>();
                groups.put(group, list);
            }
            list.add(new EntryInfo(name));
            // closeEntry skips the rest of the entry's bytes, so getNextEntry starts at the next
            // header.
            zis.closeEntry();
        }
        return groups.isEmpty() ? null : groups;
    }

    /**
     * Extracts the entries listed in {@code entries} into {@code destDir}, creating folders as
     * needed. An entry whose path would leave destDir (for example through "../") stops the
     * extraction with an IOException.
     */
    public static void unzip(InputStream in, File destDir, Map<String, ArrayList<EntryInfo>> entries) throws IOException {
        // Flattening to a set of names makes each per-entry lookup constant time; the grouping
        // itself is not used here.
        Set<String> wanted = new HashSet<>();
        for (ArrayList<EntryInfo> list : entries.values()) {
            for (EntryInfo info : list) {
                wanted.add(info.name);
            }
        }
        if (!destDir.isDirectory() && !destDir.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        // The trailing separator keeps a sibling such as "dest2" from passing the prefix test for
        // "dest".
        String destPath = destDir.getCanonicalPath() + File.separator;

        ZipInputStream zis = new ZipInputStream(in);
        byte[] buffer = new byte[BUFFER_SIZE];
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            String name = entry.getName();
            // Unlisted entries are skipped; getNextEntry moves past their data.
            if (!wanted.contains(name)) {
                continue;
            }
            File target = new File(destDir, name);
            // Canonical paths resolve "..", so "../x" under /d becomes /x and is rejected before
            // any file is opened.
            if (!target.getCanonicalPath().startsWith(destPath)) {
                throw new IOException("zip entry outside the destination: " + name);
            }
            // Directory entries only create folders; no file is opened for them.
            if (entry.isDirectory()) {
                if (!target.isDirectory() && !target.mkdirs()) {
                    throw new IOException("cannot create " + target);
                }
                continue;
            }
            File parent = target.getParentFile();
            // Parent folders are created here because a zip may list a file before its folder
            // entry, or without one.
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            OutputStream out = new FileOutputStream(target);
            try {
                int read;
                // zis.read returns -1 at the end of the current entry, not at the end of the zip.
                while ((read = zis.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Closed in finally, so a failed read or write does not leak the file handle; the
                // IOException still propagates.
                out.close();
            }
            zis.closeEntry();
        }
    }
}
