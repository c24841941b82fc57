/*
 * Subclass of the imported WebView whose constructor turns JavaScript on, so every instance has it
 * before its first load.
 */
package com.norderex.cubos.business.web.webjs;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * The web view of WebJSActivity's pages. JavaScript is on: the pages talk to the app through the
 * JS bridge.
 */
public class JsWebView extends WebView {

    public JsWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
