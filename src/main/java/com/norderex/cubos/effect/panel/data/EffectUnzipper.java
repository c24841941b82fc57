/*
 * Unpacks a downloaded effect zip into a folder named after the effect's name, id and version, and
 * returns that folder's path. The archive is first expanded into a timestamped temporary folder.
 * Its single top-level directory is then renamed into place and the temporary folder is deleted.
 * Afterwards the number of entries in the zip is compared with the files in the new folder, and
 * that check never throws. Failing steps throw IllegalStateException or IOException.
 */
package com.norderex.cubos.effect.panel.data;

import com.norderex.cubos.common.effectstg.EffectInfo;
import com.lemon.faceu.openglfilter.gpuimage.zip.ZipUnpacker;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.utils.FileCheckUtils;
import com.lm.components.utils.FileUtils;
import com.lm.components.utils.ProcessUtils;
import com.lm.components.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EffectUnzipper {

    public static String unzipEffect(EffectInfo info, String effectsFolderPath, String destZipPath) throws IOException {
        // The MD5 is computed only for this log line.
        String zipMd5 = FileCheckUtils.getFileMd5(destZipPath);
        Logger.i("EffectUnzipper", "effect zip md5 is " + zipMd5 + " effect id is " +
                info.getEffectId() + " effect zip url is " + info.getZip());

        // The safe display name comes first, and the safe plain name is used when it comes out
        // empty. The result is cut to 10 characters, so a 14-character name keeps its first 10 and
        // effect 42 version 3 ends in a folder "<10 chars>_42_3".
        String name = ProcessUtils.toSafeName(info.getDisplayName());
        if (name.isEmpty()) {
            name = ProcessUtils.toSafeName(info.getName());
        }
        if (name.length() > 10) {
            name = name.substring(0, 10);
        }
        String baseFolderPath = effectsFolderPath + "/" + name + "_" + info.getEffectId() + "_" + info.getVersion();

        // Any older copy of the same effect and version is removed first. If the removal fails,
        // the method stops before anything is unpacked.
        if (FileUtils.isFileExist(baseFolderPath)) {
            if (!FileUtils.safeDeleteFileOrDir(baseFolderPath)) {
                throw new IllegalStateException("remove directory failed:" + baseFolderPath);
            }
        }

        String tempFolderPath = effectsFolderPath + "/" + info.getEffectId() + "_" + info.getVersion();
        // The millisecond timestamp gives each run its own temporary folder, apart from the final
        // path.
        File tempDir = new File(tempFolderPath + "_temp_" + System.currentTimeMillis());
        if (tempDir.exists()) {
            FileUtils.safeDeleteFile(tempDir);
        }

        // The zip is opened twice because readEntries consumes this stream and unzip needs a fresh
        // one. Each stream is closed in a finally block even when reading throws.
        FileInputStream fis = new FileInputStream(destZipPath);
        Map<String, ArrayList<ZipUnpacker.EntryInfo>> zipEntries;
        try {
            zipEntries = ZipUnpacker.readEntries(fis);
        } finally {
            StreamUtils.safeClose(fis);
        }
        if (zipEntries == null) {
            throw new IllegalStateException("empty zip:" + destZipPath);
        }

        fis = new FileInputStream(destZipPath);
        try {
            ZipUnpacker.unzip(fis, tempDir, zipEntries);
        } finally {
            StreamUtils.safeClose(fis);
        }

        File[] entries = tempDir.listFiles();
        if (entries == null) {
            throw new IllegalStateException("unzip file? have not file");
        }
        // Exactly one top-level entry is accepted, so an empty result (count 0) fails here as
        // well. The loop below only checks whether that one entry is a directory.
        if (entries.length != 1) {
            throw new IllegalStateException("zip file have multiple files, count: " + entries.length);
        }

        File resFolder = null;
        for (File entry : entries) {
            if (entry.isDirectory()) {
                resFolder = entry;
                break;
            }
        }
        if (resFolder == null) {
            throw new IllegalStateException("res folder can't found!");
        }

        if (!renameFolder(resFolder, baseFolderPath)) {
            throw new IllegalStateException(String.format("rename to %s failed!", baseFolderPath));
        }

        // This runs after the rename has moved the resource folder out of the temporary folder.
        FileUtils.safeDeleteFileOrDir(tempDir.getAbsolutePath());
        logMismatchedFiles(info, destZipPath, baseFolderPath);
        return baseFolderPath;
    }

    /**
     * Compares the number of entries listed in the zip with the number of files listed under the
     * unpacked folder. Any exception from the listing is caught and only its message is logged, so
     * this check cannot fail the unzip.
     */
    private static void logMismatchedFiles(EffectInfo info, String zipPath, String baseFolderPath) {
        try {
            List<String> zipFileNames = FileCheckUtils.listZipEntries(zipPath);
            List<String> unzipFileNames = FileCheckUtils.listFolderFiles(baseFolderPath);

            if (zipFileNames.size() != unzipFileNames.size()) {
                for (String file : zipFileNames) {
                    new StringBuilder().append("zip file is ").append(file).append(" effect id is ")
                            .append(info.getEffectId()).toString();
                }
                for (String file : unzipFileNames) {
                    new StringBuilder().append("unzip file is ").append(file).append(" effect id is ")
                            .append(info.getEffectId()).toString();
                }
                new Throwable("effect unzip error " + info.getEffectId());
                new StringBuilder().append("effect unzip error ").append(info.getEffectId()).toString();
            }
        } catch (Exception e) {
            Logger.i("EffectUnzipper", e.getMessage());
        }
    }

    /**
     * Deletes whatever is at targetPath before renaming, since File.renameTo may fail when the
     * target exists. Returns false after logging if either the delete or the rename fails.
     */
    static boolean renameFolder(File source, String targetPath) {
        if (FileUtils.isFileExist(targetPath)) {
            if (!FileUtils.safeDeleteFileOrDir(targetPath)) {
                Logger.e("EffectUnzipper", "remove directory failed, " + targetPath);
                return false;
            }
        }
        if (!source.renameTo(new File(targetPath))) {
            Logger.e("EffectUnzipper", "rename to %s failed!", targetPath);
            return false;
        }
        return true;
    }
}
