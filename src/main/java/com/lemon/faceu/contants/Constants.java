/*
 * Holds compile-time identity values and a set of absolute directory paths, all built by string
 * concatenation from ROOT_DIR, so changing the root moves every directory with it.
 */
package com.lemon.faceu.contants;

import android.os.Environment;

import java.io.File;

/**
 * App-wide constants: identity values and the working directories. Every directory is a direct
 * child of ROOT_DIR on external storage; CoreInitializer creates them at start (IMAGE_DIR is made
 * on demand by WebJSActivity).
 */
public class Constants {

    /** The app id, given to the upgrade, push, monitor and crash components. */
    public static final int AID = 1373;

    /** The app name, given to MainKt.init and PushSdkConfig; the share config has the same literal. */
    public static final String APP_NAME = "faceu_oversea";

    public static final String CHANNEL = "google_play";

    /**
     * Evaluated once, when the class is first loaded, from the external storage root at that
     * moment; the derived paths below stay fixed to that value for the life of the process.
     */
    public static final String ROOT_DIR =
            new File(Environment.getExternalStorageDirectory(), "BeautyCamera").getAbsolutePath();

    /**
     * Paths are joined with a literal "/", which is the separator on Android; none of these
     * strings ends with a slash, so callers add one before a file name.
     */
    public static final String IMAGE_DIR = ROOT_DIR + "/image";
    public static final String COMMON_DIR = ROOT_DIR + "/common";
    public static final String IMAGE_CACHE_DIR = ROOT_DIR + "/image_cache";
    public static final String CACHE_DIR = ROOT_DIR + "/cache";
    public static final String ORIGIN_IMAGE_DIR = ROOT_DIR + "/origin_image";
    public static final String VIDEO_CACHE_DIR = ROOT_DIR + "/video_cache";
    public static final String EFFECT_DIR = ROOT_DIR + "/effect";
    public static final String CAPTURE_EFFECT_DIR = ROOT_DIR + "/capture_effect";
    public static final String SKIN_DIR = ROOT_DIR + "/skin";
    public static final String FILTER_DIR = ROOT_DIR + "/filter";
    public static final String BIG_FILE_DIR = ROOT_DIR + "/big_file";
    public static final String ALBUM_CROP_DIR = ROOT_DIR + "/album_crop";
    public static final String CRASH_LOG_DIR = ROOT_DIR + "/crash_log";
    public static final String GASHAPON_DIR = ROOT_DIR + "/gashapon";
    public static final String UPLOAD_DIR = ROOT_DIR + "/upload";
    public static final String ALBUM_DIR = ROOT_DIR + "/album";
    public static final String DOWNLOAD_DIR = ROOT_DIR + "/download";
}
