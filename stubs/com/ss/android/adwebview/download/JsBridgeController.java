// Stand-in for the outside ad web view SDK's JS bridge controller: hands JavaScript
// interface objects on to the platform WebView it belongs to.
package com.ss.android.adwebview.download;

import android.webkit.WebView;

public class JsBridgeController {

    private final WebView mWebView;

    JsBridgeController(WebView webView) {
        mWebView = webView;
    }

    /**
     * Exposes the object's @JavascriptInterface methods to the page as window.<name>.
     */
    public void addJavascriptInterface(Object handler, String name) {
        mWebView.addJavascriptInterface(handler, name);
    }

    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }
}
