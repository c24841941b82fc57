/*
 * Persists the shutter resource config in a private preferences file and reports it as stats
 * events. It also maps each bundled raw Lottie clip to the file name that replaces it in a
 * downloaded version folder. getConfig and saveConfig use the same keys, so a saved config reads
 * back field for field. The file-name map is built once and shared.
 */
package com.norderex.cubos.business.shutter;

import android.content.Context;
import android.content.SharedPreferences;

import com.lemon.faceu.datareport.manager.StatsReporter;
import com.lemon.faceu.facade.R;
import com.norderex.cubos.core.CubosApplication;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Config of the downloaded shutter resource (the "shutter_config" preferences) and where its
 * files live: one folder per resource version under getResourceDir(), holding one Lottie file per
 * bundled clip (getFileNames()) and params.txt.
 */
public final class ShutterConfigHelper {

    private static final String PREFS_NAME = "shutter_config";
    private static final String KEY_VERSION = "version";
    private static final String KEY_STATUS = "status";
    private static final String KEY_BEGIN_TIME = "begin_time";
    private static final String KEY_END_TIME = "end_time";
    private static final String KEY_RESOURCE_URL = "resource_url";
    private static final String KEY_DOWNLOAD_STATUS = "download_status";

    private static final String RESOURCE_FOLDER = "shutter_resource";

    /**
     * Built lazily by getFileNames under the class lock and never changed afterwards.
     */
    private static Map<Integer, String> fileNames;

    private ShutterConfigHelper() {
    }

    /**
     * The stored config; all zero and empty (invalid) when none was stored. Begin and end are
     * seconds.
     */
    static ShutterConfig getConfig() {
        SharedPreferences prefs = CubosApplication.getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The argument order must match the ShutterConfig constructor: version, status, begin,
        // end, url, download status. A fresh install gives version 0 and an empty url.
        return new ShutterConfig(
                prefs.getInt(KEY_VERSION, 0),
                prefs.getInt(KEY_STATUS, 0),
                prefs.getLong(KEY_BEGIN_TIME, 0L),
                prefs.getLong(KEY_END_TIME, 0L),
                prefs.getString(KEY_RESOURCE_URL, ""),
                prefs.getInt(KEY_DOWNLOAD_STATUS, 0));
    }

    /**
     * Stores the config of a downloaded resource; ShutterResources reads it when it starts.
     */
    static void saveConfig(ShutterConfig config) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getConfig right after sees the new values.
        CubosApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_VERSION, config.getVersion())
                .putInt(KEY_STATUS, config.getStatus())
                .putLong(KEY_BEGIN_TIME, config.getBeginTime())
                .putLong(KEY_END_TIME, config.getEndTime())
                .putString(KEY_RESOURCE_URL, config.getResourceUrl())
                .putInt(KEY_DOWNLOAD_STATUS, config.getDownloadStatus())
                .apply();
    }

    /**
     * Sends event with the version, url, begin and end as strings; the status and download status
     * are not included. Numbers go through String.valueOf, so a begin of 0 is reported as "0".
     */
    static void reportEvent(String event, ShutterConfig config) {
        Map<String, String> params = new HashMap<>();
        params.put("version", String.valueOf(config.getVersion()));
        params.put("resource_url", config.getResourceUrl());
        params.put("begin_time", String.valueOf(config.getBeginTime()));
        params.put("end_time", String.valueOf(config.getEndTime()));
        StatsReporter.getInstance().report(event, params);
    }

    /**
     * <files dir>/shutter_resource; each version's files are in a sub-folder named after it.
     */
    static String getResourceDir() {
        // The folder sits under the app's private files directory, so it is removed with the app's
        // data.
        return new File(CubosApplication.getContext().getFilesDir(), RESOURCE_FOLDER).getAbsolutePath();
    }

    /**
     * The file in a version folder that replaces each bundled raw clip.
     */
    static synchronized Map<Integer, String> getFileNames() {
        // synchronized means concurrent first callers build the map only once. The unmodifiable
        // wrapper means callers cannot change the shared mapping.
        if (fileNames == null) {
            Map<Integer, String> names = new HashMap<>();
            names.put(R.raw.enter_pic_edit, "enter_pic_edit.json");
            names.put(R.raw.save_success_1, "save_success_1.json");
            names.put(R.raw.save_success_2, "save_success_2.json");
            names.put(R.raw.save_pic, "save_pic.json");
            names.put(R.raw.save_failed, "save_failed.json");
            names.put(R.raw.load_in_1, "load_in_1.json");
            names.put(R.raw.load_loop, "load_loop.json");
            names.put(R.raw.still, "still.json");
            fileNames = Collections.unmodifiableMap(names);
        }
        return fileNames;
    }
}
