/*
 * Extends the ad web view fragment so the host activity can supply a WebChromeClient through
 * setWebChromeClient. Once the activity is created, it registers a JsBridgeHandler for that
 * activity on the web view's bridge controller and appends an app token to the user agent.
 * onDestroy unregisters the same handler.
 */
package com.norderex.cubos.business.web.webjs;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.ss.android.adwebview.download.AdWebViewBrowserFragment;

public class AdBrowserFragment extends AdWebViewBrowserFragment {

    private WebChromeClient mWebChromeClient;

    private JsBridgeHandler jsBridge;

    protected WebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        mWebChromeClient = webChromeClient;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires the host activity to be a BaseWebActivity.
        jsBridge = new JsBridgeHandler((BaseWebActivity) getActivity());
        jsBridge.register(mWebView.getJsbridgeController());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " FaceU/5.1.4");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        jsBridge.unregister(mWebView.getJsbridgeController());
    }
}
