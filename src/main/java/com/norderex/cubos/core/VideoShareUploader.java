package com.norderex.cubos.core;

import android.graphics.Bitmap;

import com.lemon.faceu.openglfilter.movie.upload.UploadCallback;
import com.lemon.faceu.sdk.utils.Logger;

import java.io.File;

/**
 * Uploads a recorded video for sharing. There is no upload server here: the video is checked and
 * logged, and the callback always hears onFailed.
 */
public class VideoShareUploader {

    private static final String TAG = "VideoShareUploader";

    public void upload(UploadCallback callback, String shareType, File videoFile, Bitmap image,
                       String filterId, boolean finishRecord, boolean voice, int recordType,
                       int beautyVal, boolean portrait) {
        if (videoFile == null || !videoFile.isFile() || videoFile.length() == 0) {
            Logger.w(TAG, "upload: no video to share: " + videoFile);
        } else {
            Logger.i(TAG, "upload: no upload server, not sent: " + videoFile.getName()
                    + " (" + videoFile.length() + " bytes, share type " + shareType
                    + ", filter " + filterId + ")");
        }
        if (callback != null) {
            callback.onFailed();
        }
    }
}
