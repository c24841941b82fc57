/*
 * Two-way outcome callback: onSuccess carries the file URL, and onFailed carries no reason.
 */
package com.lemon.faceu.openglfilter.movie.upload;

/**
 * Result of a video upload: the URL of the uploaded file, or failure.
 */
public interface UploadCallback {

    void onSuccess(String url);

    void onFailed();
}
