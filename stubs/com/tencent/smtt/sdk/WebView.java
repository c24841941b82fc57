// Stand-in for the outside Tencent X5 web SDK's web view: a FrameLayout around one platform
// android.webkit.WebView. Calls are handed on to it, and the platform clients' callbacks are
// bridged onto the X5-style clients with this view as their web view.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebView extends FrameLayout {

    private final android.webkit.WebView mWebView;
    private final WebSettings mSettings;

    public WebView(Context context) {
        super(context);
        mWebView = new android.webkit.WebView(context);
        mSettings = new WebSettings(mWebView.getSettings());
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void reload() {
        mWebView.reload();
    }

    public void stopLoading() {
        mWebView.stopLoading();
    }

    @SuppressWarnings("deprecation")
    public void clearView() {
        mWebView.clearView();
    }

    public void destroy() {
        mWebView.destroy();
    }

    /** callback may be null when the result is not wanted. */
    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        android.webkit.ValueCallback<String> platformCallback = null;
        if (callback != null) {
            platformCallback = new android.webkit.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    callback.onReceiveValue(value);
                }
            };
        }
        mWebView.evaluateJavascript(script, platformCallback);
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(new ChromeClientBridge(client));
    }

    public void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(new ViewClientBridge(client));
    }

    public void setDownloadListener(final DownloadListener listener) {
        mWebView.setDownloadListener(new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
            }
        });
    }

    private static <T> ValueCallback<T> wrap(final android.webkit.ValueCallback<T> callback) {
        return new ValueCallback<T>() {
            @Override
            public void onReceiveValue(T value) {
                callback.onReceiveValue(value);
            }
        };
    }

    private class ChromeClientBridge extends android.webkit.WebChromeClient {
        private final WebChromeClient mClient;

        ChromeClientBridge(WebChromeClient client) {
            mClient = client;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            mClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            mClient.onReceivedTitle(WebView.this, title);
        }

        // API 21 and up.
        @Override
        public boolean onShowFileChooser(android.webkit.WebView view,
                                         android.webkit.ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // The platform's chooser options are dropped and an empty FileChooserParams is passed,
            // unlike X5, whose params carry the page's accept types and mode.
            return mClient.onShowFileChooser(WebView.this, wrap(filePathCallback),
                    new WebChromeClient.FileChooserParams());
        }

        // Called by the platforms that still use the single-file chooser (not in the public API).
        public void openFileChooser(android.webkit.ValueCallback<Uri> callback, String acceptType,
                                    String capture) {
            mClient.openFileChooser(wrap(callback), acceptType, capture);
        }
    }

    private class ViewClientBridge extends android.webkit.WebViewClient {
        private final WebViewClient mClient;

        ViewClientBridge(WebViewClient client) {
            mClient = client;
        }

        // The platform's request-based variant hands on to this one by default.
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return mClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            mClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            mClient.onPageFinished(WebView.this, url);
        }

        // API 23 and up.
        @Override
        public void onReceivedError(android.webkit.WebView view,
                                    android.webkit.WebResourceRequest request,
                                    android.webkit.WebResourceError error) {
            // The error code and description are dropped here, while X5's WebResourceError carries
            // them.
            mClient.onReceivedError(WebView.this, new WebResourceRequest(request.getUrl()),
                    new WebResourceError());
        }

        // Below API 23 the platform reports errors of the main page only, through this one.
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
                                    String failingUrl) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mClient.onReceivedError(WebView.this, new WebResourceRequest(Uri.parse(failingUrl)),
                        new WebResourceError());
            }
        }

        // API 23 and up.
        @Override
        public void onReceivedHttpError(android.webkit.WebView view,
                                        android.webkit.WebResourceRequest request,
                                        android.webkit.WebResourceResponse errorResponse) {
            // The response's status code and headers are dropped, while X5's WebResourceResponse
            // carries them.
            mClient.onReceivedHttpError(WebView.this, new WebResourceRequest(request.getUrl()),
                    new WebResourceResponse());
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view,
                                       android.webkit.SslErrorHandler handler,
                                       android.net.http.SslError error) {
            // The platform SslError is not passed on, while X5's SslError carries the certificate
            // and the primary error.
            mClient.onReceivedSslError(WebView.this, new SslErrorHandler(handler), new SslError());
        }
    }
}
