// Stand-in for the outside ad web view SDK's browser fragment: a support Fragment holding one
// platform web view that loads the URL given in its arguments.
package com.ss.android.adwebview.download;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public class AdWebViewBrowserFragment extends Fragment {

    /** Argument key of the page URL to load (a String). */
    private static final String BUNDLE_URL = "bundle_url";

    protected AdWebView mWebView;

    /**
     * The chrome client set on the web view when it is created; none by default.
     */
    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new AdWebView(inflater.getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this web view rather than in an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        WebChromeClient chromeClient = getWebChromeClient();
        if (chromeClient != null) {
            mWebView.setWebChromeClient(chromeClient);
        }

        Bundle args = getArguments();
        String url = args == null ? null : args.getString(BUNDLE_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        return mWebView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference stays set: subclasses still reach the controller after this.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
