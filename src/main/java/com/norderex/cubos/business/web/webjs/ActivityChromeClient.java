/*
 * WebChromeClient that serves a page's file input by starting the chooser intent from the host
 * activity. It keeps the page's callback until the result comes back. The host activity must
 * forward its onActivityResult here, and only one callback is pending at a time.
 */
package com.norderex.cubos.business.web.webjs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Chrome client of a platform web view hosted by an activity: a page's file input opens the
 * system picker through the activity, and the activity hands the result back through
 * onActivityResult.
 */
public class ActivityChromeClient extends WebChromeClient {

    private static final String TAG = "ActivityChromeClient";

    /**
     * The host activity must not use 21 for its own requests, or their results would be taken as a
     * chooser answer.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 21;

    private final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public ActivityChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                     FileChooserParams fileChooserParams) {
        // Only one chooser at a time: an earlier unanswered one is answered with nothing.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE_FILE_CHOOSER);
            // Returning true tells the web view the callback will be answered. On failure the
            // callback is dropped and false is returned, so nothing waits on it.
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, "no activity to pick files", e);
            filePathCallback = null;
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        // parseResult gives null for a cancelled or empty result, which the page sees as no file
        // chosen. Clearing the field lets the next chooser start fresh.
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }
}
