/*
 * Uploads a recorded video in two asynchronous steps. UploadAuthRequest first obtains the upload
 * domain, user key and authorization; send then posts the file with those values as headers
 * through a shared OkHttpClient. Every exit, whether a missing file, a failed auth, a bad domain,
 * a network error or an unusable answer, ends in answer. answer posts to the main looper, so the
 * callback is told exactly once per upload call and always on the main thread.
 */
package com.norderex.cubos.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.lemon.faceu.contants.UrlHostManagerV2;
import com.lemon.faceu.openglfilter.movie.upload.UploadCallback;
import com.lemon.faceu.sdk.utils.Logger;
import com.norderex.cubos.business.upload.UploadAuthRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a recorded video for sharing: upload credentials come from UploadAuthRequest, then the
 * video is posted to the file upload domain (same scheme as the auth URL), whose JSON answer
 * names the shared file's "url". The callback hears onSuccess(url) or onFailed on the main thread.
 */
public class VideoShareUploader {

    private static final String TAG = "VideoShareUploader";

    /**
     * One client for all instances, so all uploads share its connections and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void upload(final UploadCallback callback, String shareType, final File videoFile, Bitmap image,
                       String filterId, boolean finishRecord, boolean voice, int recordType,
                       int beautyVal, boolean portrait) {
        // A null, missing, directory or empty file is rejected before any network work, and the
        // callback gets onFailed.
        if (videoFile == null || !videoFile.isFile() || videoFile.length() == 0) {
            Logger.w(TAG, "upload: no video to share: " + videoFile);
            answer(callback, null);
            return;
        }
        // The auth request gets an empty JSON object as its body; its callback decides whether the
        // upload goes on.
        new UploadAuthRequest(new JSONObject(), new UploadAuthRequest.UploadAuthCallback() {
            @Override
            public void onResult(boolean result, UploadAuthRequest.UploadAuthInfo info) {
                if (result) {
                    send(info, videoFile, callback);
                } else {
                    answer(callback, null);
                }
            }
        }).start();
    }

    private void send(UploadAuthRequest.UploadAuthInfo info, File videoFile, final UploadCallback callback) {
        // Resolving a "//domain/upload" reference against the auth URL keeps the auth URL's scheme
        // but replaces the host and the path. An https auth URL therefore sends the upload over
        // https to the given domain at path /upload; resolve returns null when the result is not a
        // valid URL.
        HttpUrl url = HttpUrl.get(UrlHostManagerV2.ttUploadAuthUrl).resolve("//" + info.getFileUploadDomain() + "/upload");
        if (url == null) {
            Logger.w(TAG, "send: bad upload domain " + info.getFileUploadDomain());
            answer(callback, null);
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .header("X-User-Key", info.getUserKey())
                .header("Authorization", info.getUploadAuth())
                .post(RequestBody.create(MediaType.get("video/mp4"), videoFile))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.w(TAG, "upload failed", e);
                answer(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String shareUrl = null;
                try {
                    if (response.isSuccessful()) {
                        // Only a 2xx answer is parsed. optString with a null fallback gives null
                        // when "url" is missing, and a non-JSON body throws JSONException and
                        // leaves shareUrl null.
                        shareUrl = new JSONObject(response.body().string()).optString("url", null);
                    }
                } catch (IOException | JSONException e) {
                    Logger.w(TAG, "bad upload answer", e);
                } finally {
                    // Closing in every case releases the connection, also after a failed read or
                    // parse.
                    response.close();
                }
                answer(callback, shareUrl);
            }
        });
    }

    /**
     * onSuccess with a non-empty url, otherwise onFailed.
     */
    private void answer(final UploadCallback callback, final String url) {
        // Posting moves the callback off OkHttp's background thread onto the main looper.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (url != null && !url.isEmpty()) {
                    callback.onSuccess(url);
                } else {
                    callback.onFailed();
                }
            }
        });
    }
}
