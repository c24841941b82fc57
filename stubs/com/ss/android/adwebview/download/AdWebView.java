// Stand-in for the outside ad web view SDK's web view: a platform android.webkit.WebView
// that carries one JS bridge controller.
package com.ss.android.adwebview.download;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView extends WebView {

    private final JsBridgeController mJsbridgeController;

    public AdWebView(Context context) {
        super(context);
        mJsbridgeController = new JsBridgeController(this);
    }

    public JsBridgeController getJsbridgeController() {
        return mJsbridgeController;
    }
}
