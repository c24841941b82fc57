// Stand-in for the outside Tencent X5 web SDK: the page's UI callbacks (progress, title, file
// chooser). WebView bridges the platform chrome client's calls onto these; all do nothing here.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    /** The page's file chooser options (the app reads none of them). */
    public static class FileChooserParams {
        FileChooserParams() {
        }
    }

    /** The older file chooser call, made with a single-file callback. */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
    }

    /**
     * Returns true when the callback will be answered (with the picked files or null).
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    public void onProgressChanged(WebView webView, int progress) {
    }

    public void onReceivedTitle(WebView webView, String title) {
    }
}
