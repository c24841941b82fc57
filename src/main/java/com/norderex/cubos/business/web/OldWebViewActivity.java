/*
 * Activity that shows a single page in a platform WebView with JavaScript on. It turns the page's
 * downloads into ACTION_VIEW intents for another app. onCreate reads the extras and finishes at
 * once when the page URL is missing. The download listener calls onDownload, which opens the file
 * either directly or, when the confirm extra is set, after an alert dialog.
 */
package com.norderex.cubos.business.web;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.faceu.facade.R;
import com.lemon.faceu.sdk.utils.Logger;

/**
 * Shows one page (extra "param2") in a platform web view, titled with extra "param1". Files the
 * page offers are handed to an app that views their URL; when extra "download_file_alert_title"
 * is not 0 the user confirms first.
 */
public class OldWebViewActivity extends AppCompatActivity {

    private static final String TAG = "OldWebViewActivity";

    private WebView webView;
    private int downloadAlertTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("param1");
        String url = intent.getStringExtra("param2");
        // Only whether this value is 0 matters. A missing extra reads as 0, which means no
        // confirmation dialog.
        downloadAlertTitle = intent.getIntExtra("download_file_alert_title", 0);
        if (TextUtils.isEmpty(url)) {
            Logger.w(TAG, "no page url");
            finish();
            return;
        }
        // A missing title keeps the activity's default label.
        if (title != null) {
            setTitle(title);
        }

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this web view rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                onDownload(url);
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }

    private void onDownload(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (downloadAlertTitle == 0) {
            openDownload(url);
            return;
        }
        // The dialog shows the file URL as its message. The negative button has no listener, so
        // cancelling just dismisses the dialog and nothing is opened.
        new AlertDialog.Builder(this)
                .setTitle(R.string.web_download_alert_title)
                .setMessage(url)
                .setPositiveButton(R.string.web_download_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownload(url);
                    }
                })
                .setNegativeButton(R.string.web_menu_cancel, null)
                .show();
    }

    private void openDownload(String url) {
        try {
            // The system picks an app for the URL's scheme. When no app can handle it, the
            // exception is logged and the page stays as it is.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, "no app to download " + url, e);
        }
    }

    @Override
    protected void onDestroy() {
        // onDestroy also runs after the early finish in onCreate, when no web view was created,
        // hence the null check.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
