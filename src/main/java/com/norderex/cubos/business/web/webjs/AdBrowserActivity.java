/*
 * Hosts an AdBrowserFragment inside the base web screen, using the Bundle and title passed to
 * startBrowser. initViews builds the fragment before the base views and wires an AdWebChromeClient
 * into it. Page progress and titles then drive the activity's progress bar, title view and back
 * state. onResume reapplies the ad-browser title bar type, and activity results are forwarded to
 * the chrome client.
 */
package com.norderex.cubos.business.web.webjs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lemon.faceu.facade.R;

public class AdBrowserActivity extends BaseWebActivity {

    private AdWebChromeClient chromeClient;
    private String mTitle;

    /**
     * The fragment arguments travel nested under BUNDLE_EXTRA, and initFragment reads them back
     * from the same key. These keys must stay in step.
     */
    public static void startBrowser(Context context, Bundle args, String title) {
        Intent intent = new Intent(context, AdBrowserActivity.class);
        intent.putExtra("BUNDLE_EXTRA", args);
        intent.putExtra("TITLE_EXTRA", title);
        context.startActivity(intent);
    }

    private AdBrowserFragment browserFragment;

    public class AdWebChromeClient extends ActivityChromeClient {
        private AdWebChromeClient(Activity context) {
            super(context);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // At 100 the bar hides. Any lower value first re-shows a hidden bar, so a new
            // navigation after a finished one shows progress again.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                progressBar.setProgress(progress);
            }

            AdBrowserActivity.this.updateBackState(webView.canGoBack());
            super.onProgressChanged(webView, progress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // A title passed to startBrowser wins over every page title. With a null or empty one,
            // the page's own title is shown.
            if (!TextUtils.isEmpty(mTitle)) {
                titleView.setText(mTitle);
            } else {
                titleView.setText(title);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyType();
    }

    @Override
    protected void initViews(FrameLayout container, Bundle savedInstanceState) {
        // Runs before super.initViews, so browserFragment, chromeClient and mTitle are already set
        // while the base views are set up.
        initFragment();
        super.initViews(container, savedInstanceState);
    }

    @Override
    protected void onNavigateBack() {
        onBackPressed();
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    public void setErrorState(boolean error) {
        super.setErrorState(error);
    }

    @Override
    protected View.OnClickListener getBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while processing is set. Otherwise it clears the collected state if
                // that state is set.
                if (processing) {
                    return;
                }

                if (isCollected()) {
                    onCollectChanged(false);
                }
            }
        };
    }

    private void applyType() {
        titleBar.setType(TitleTypes.INSTANCE.getAdBrowserType());
    }

    private void initFragment() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, no fragment or chrome client is created, so onActivityResult skips
        // forwarding.
        if (bundle != null) {
            browserFragment = new AdBrowserFragment();
            chromeClient = new AdWebChromeClient(AdBrowserActivity.this);
            browserFragment.setWebChromeClient(chromeClient);
            browserFragment.setArguments(bundle.getBundle("BUNDLE_EXTRA"));
            mTitle = bundle.getString("TITLE_EXTRA");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.js_webview_container, browserFragment)
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
