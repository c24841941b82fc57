/*
 * Exposes a close method to a page's JavaScript under the name JsBridge, added and removed through
 * the given controller. When the page calls close, the owning activity finishes.
 */
package com.norderex.cubos.business.web.webjs;

import android.webkit.JavascriptInterface;

import com.ss.android.adwebview.download.JsBridgeController;

/**
 * JavaScript bridge of a web activity's page, exposed as window.JsBridge while registered.
 */
public class JsBridgeHandler {

    private static final String BRIDGE_NAME = "JsBridge";

    private final BaseWebActivity activity;

    public JsBridgeHandler(BaseWebActivity activity) {
        this.activity = activity;
    }

    public void register(JsBridgeController controller) {
        // register and unregister use the same name, so unregister removes exactly this bridge.
        controller.addJavascriptInterface(this, BRIDGE_NAME);
    }

    public void unregister(JsBridgeController controller) {
        controller.removeJavascriptInterface(BRIDGE_NAME);
    }

    /**
     * Lets the page close its activity (called from the page's JavaScript thread).
     */
    @JavascriptInterface
    public void close() {
        // finish is posted to the UI thread rather than called directly on the bridge thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
