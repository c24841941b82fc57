/*
 * Shows a URL in an X5 WebView and backs page file inputs with a gallery/camera menu. The URL
 * comes from a deeplink or an intent extra: onCreate turns a deeplink into the
 * web_js_activity_arg_page_url extra, and initSettings reads it back. The web view is built once
 * X5 reports ready, or after a two-second fallback, whichever comes first. The web view client
 * keeps web links in the view, sends bridge links to handleBridgeUrl and hands other schemes to
 * the system. File chooser callbacks stay pending while the menu is open, then are completed in
 * onActivityResult or cancelled with null.
 */
package com.norderex.cubos.business.web.webjs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.norderex.cubos.business.web.webjs.widget.MenuChooseLayout;
import com.norderex.cubos.common.user.UserManager;
import com.norderex.cubos.common.storage.KvStore;
import com.norderex.cubos.core.deeplink.DeeplinkHelper;
import com.lemon.faceu.contants.Constants;
import com.lemon.faceu.facade.R;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.utils.StringCodec;
import com.norderex.cubos.core.share.ShareInitializer;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class WebJSActivity extends BaseWebActivity {

    private FrameLayout webViewContainer;
    private JsWebView webView;
    private MenuChooseLayout menuLayout;
    /**
     * Height used to animate the menu. It stays 0 until the menu first lays out with a non-zero
     * height.
     */
    private int menuHeight;

    /**
     * Pending callbacks from the page's file input: the array one comes from onShowFileChooser and
     * the single one from openFileChooser. Each is answered once and then cleared.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    private ValueCallback<Uri> fileCallback = null;

    /**
     * Absolute path of the last image file created for the camera. It is read back when request
     * code 12 returns.
     */
    private String cameraFilePath;
    /**
     * Static, so once X5 has reported or the fallback has fired, later instances in the process
     * build the web view at once.
     */
    private static boolean initialized;

    /**
     * Set when the main document fails to load. onPageFinished reapplies it so a later finish does
     * not hide the error view, and onRefresh clears it.
     */
    private boolean pageError = false;

    /**
     * Main-looper handler that runs the two-second X5 fallback posted in initX5.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle state) {
        Intent intent = getIntent();
        // The page URL depends on the deeplink host, either "web" or "jumptobrowser". Any other
        // host leaves the URL null, and the activity finishes.
        if (intent.getExtras() != null) {
            Uri deeplinkUri = intent.getParcelableExtra("uri_cmd_full");
            if (deeplinkUri != null) {
                String pageUrl = null;
                if ("web".equals(deeplinkUri.getHost())) {
                    pageUrl = DeeplinkHelper.getWebUrl(deeplinkUri);
                } else if ("jumptobrowser".equals(deeplinkUri.getHost())) {
                    pageUrl = DeeplinkHelper.getBrowserUrl(deeplinkUri);
                }

                // The literal "config" means the URL stored in KvStore is used instead. Its
                // default is empty, which also finishes the activity.
                if ("config".equals(pageUrl)) {
                    pageUrl = KvStore.getInstance().getString(20195, "");
                }

                if (TextUtils.isEmpty(pageUrl)) {
                    finish();
                } else {
                    // Written back into the intent so initSettings reads it under the same key as
                    // a direct launch.
                    intent.putExtra("web_js_activity_arg_page_url", pageUrl);
                }
            }
        }

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        ShareInitializer.init(this.getApplicationContext());

        super.onCreate(state);
    }

    @Override
    protected void initViews(FrameLayout container, Bundle savedInstanceState) {
        // Both views are looked up before super.initViews, and initSettings runs after it. This
        // way titleBar exists when applyType runs, even if the web view is built synchronously.
        menuLayout = findViewById(R.id.menu_choose_container);
        webViewContainer = findViewById(R.id.js_webview_container);
        super.initViews(container, savedInstanceState);
        initSettings();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        menuLayout.setListener(menuListener);
        // setMenuVisible animates by menuHeight, so the menu must be measured before it is first
        // shown.
        menuLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onNavigateBack() {
        // Back steps through web history first and finishes only when there is no history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void setErrorState(boolean error) {
        super.setErrorState(error);
        // Hides the web view while the base class shows its error state.
        webView.setVisibility(error ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        if (webView != null) {
            // The error flag is cleared right after reload() is called, before the load reports
            // back. onPageFinished then shows the page unless a new error for targetUrl arrives.
            webView.reload();
            pageError = false;
            setErrorState(false);
        }
    }

    @Override
    protected View.OnClickListener getBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (processing) {
                    return;
                }

                // An open file menu takes priority. Closing it also answers the pending page
                // callback with null, so the file input is released.
                if (isMenuShowing()) {
                    setMenuVisible(false);
                    clearFileCallbacks();
                } else {
                    if (isCollected()) {
                        onCollectChanged(false);
                    }
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title bar back button: the menu closes and the pending callback gets
        // null before normal back handling runs.
        if (isMenuShowing()) {
            setMenuVisible(false);
            clearFileCallbacks();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCollectChanged(boolean collect) {
        super.onCollectChanged(collect);
        // Only collecting is passed to CollectManager, using the current targetUrl after any
        // __UID__ substitution. Uncollecting stops at the base class.
        if (collect) {
            com.norderex.cubos.business.web.webjs.bridge.CollectManager.getInstance().collect(targetUrl);
        }
    }

    private void initSettings() {
        // A missing URL ends the activity before any X5 or web view work starts.
        targetUrl = getIntent().getStringExtra("web_js_activity_arg_page_url");
        if (TextUtils.isEmpty(targetUrl)) {
            finish();
            return;
        }

        // The first launch in the process waits for X5, while later launches build the web view
        // directly.
        if (!initialized) {
            initX5();
        } else {
            initWebView();
        }
    }

    private void initWebView() {
        // Guards both the delayed fallback and the X5 callback, either of which may arrive after
        // the activity has started finishing.
        if (isFinishing()) {
            return;
        }

        webView = new JsWebView(this);

        webView.setWebChromeClient(new WebJSChromeClient());
        webView.setWebViewClient(webViewClient);

        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setUserAgentString(
                mWebSettings.getUserAgentString() + " FaceU-OS/5.1.4");
        // appendUid rewrites targetUrl, so it must run before loadUrl.
        appendUid();

        webView.setDownloadListener(downloadListener);

        webView.loadUrl(targetUrl);
        webViewContainer.addView(webView);

        // applyType binds the title bar to webView, so it runs only after the view is created.
        applyType();
    }

    private void applyType() {
        titleBar.setType(TitleTypes.INSTANCE.getWebJsType());
        titleBar.bindWebView(webView);
    }

    private MenuChooseLayout.OnMenuListener menuListener = new MenuChooseLayout.OnMenuListener() {
        @Override
        public void onCancel() {
            setMenuVisible(false);
            clearFileCallbacks();
        }

        @Override
        public void onChooseGallery() {
            // Gallery and camera keep the pending callback for onActivityResult to complete.
            // Cancel answers it with null at once.
            openGallery();
            setMenuVisible(false);
        }

        @Override
        public void onChooseCamera() {
            openCamera();
            setMenuVisible(false);
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Skips layout passes where the menu measures 0. Below API 16 the listener stays
            // attached and keeps updating menuHeight.
            if (menuLayout.getHeight() > 0) {
                menuHeight = menuLayout.getHeight();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    menuLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        }
    };

    public class WebJSChromeClient extends WebChromeClient {
        @Override
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            setFileCallback(callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            setFileCallbacks(filePathCallback);
            // Returning true means the callback will be answered later, either with a chosen file
            // or with null.
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                progressBar.setProgress(progress);
            }

            WebJSActivity.this.updateBackState(webView.canGoBack());
            super.onProgressChanged(webView, progress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Unlike AdBrowserActivity, the page's own title is always used here.
            titleView.setText(title);
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http, https and wss links load in this same view, and bridge links go to
            // handleBridgeUrl. Anything else, such as a tel: link, is opened through ACTION_VIEW,
            // and a failure there is only printed. Every branch returns true, so the web view
            // never loads a URL on its own.
            if (url.startsWith("https://") || url.startsWith("http://") || url.startsWith("wss://")) {
                view.loadUrl(url);
                return true;
            } else if (url.startsWith("bytedance://")) {
                handleBridgeUrl(view, url);
                return true;
            }

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only failures of the exact targetUrl mark the page as errored; a failed image or
            // script is ignored. The comparison is a plain equals, so any other URL string does
            // not match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request.getUrl().toString().equals(targetUrl)) {
                    pageError = true;
                    setErrorState(true);
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request.getUrl().toString().equals(targetUrl)) {
                    pageError = true;
                    setErrorState(true);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any SSL error cancels the request instead of proceeding.
            sslErrorHandler.cancel();
            Logger.d("WebJSActivity", "onReceivedSslError");
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            Logger.d("WebJSActivity", "onPageStarted");
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            Logger.d("WebJSActivity", "onPageFinished url = %s", url);

            // Reapplies the flag at every finish, because a finish also fires after a failed load.
            if (pageError) {
                setErrorState(true);
            } else {
                setErrorState(false);
            }
        }
    };

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url,
                                    String userAgent,
                                    String contentDisposition,
                                    String mimeType,
                                    long contentLength) {
            // The download URL is handed to whichever app handles ACTION_VIEW for it.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    };

    // Handles bytedance:// bridge links: fetches the JS message queue or reads its result
    private void handleBridgeUrl(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        String linkHost = uri.getHost();
        // "dispatch_message" asks the page to flush its JS message queue. API 19 and up use
        // evaluateJavascript; earlier versions load a javascript: URL.
        if ("dispatch_message".equals(linkHost)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("javascript:ToutiaoJSBridge._fetchQueue()", null);
            } else {
                webView.loadUrl("javascript:ToutiaoJSBridge._fetchQueue()");
            }
        }
        // A "private" link carries a result after the "/setresult/" prefix in the form
        // type&content. For example, a URL ending "/setresult/SCENE_FETCHQUEUE&abc" gives type
        // "SCENE_FETCHQUEUE" and content "abc". The start index assumes the URL begins with
        // exactly this prefix.
        if ("private".equals(linkHost)) {
            final String SCHEME = "bytedance://private";
            String RESULT_PATH = SCHEME + "/setresult/";
            final String SCENE_FETCHQUEUE = "SCENE_FETCHQUEUE";

            int startIndex = RESULT_PATH.length();
            int endIndex = url.indexOf('&', RESULT_PATH.length());
            // If there is no '&' after the prefix, there is no result to read.
            if (endIndex < 0) {
                return;
            }
            String type = url.substring(startIndex, endIndex);
            String content = url.substring(endIndex + 1);
            // Only the SCENE_FETCHQUEUE type with non-empty content is passed on to parseMsgQueue.
            if (type.equals(SCENE_FETCHQUEUE) && content.length() > 0) {
                parseMsgQueue(content);
            }
        }
    }

    private void setFileCallback(ValueCallback<Uri> filePathCallback) {
        fileCallback = filePathCallback;
        setMenuVisible(true);
    }

    private void setFileCallbacks(ValueCallback<Uri[]> filePathCallback) {
        filePathCallbacks = filePathCallback;
        setMenuVisible(true);
    }

    private boolean isMenuShowing() {
        // menuLayout is null until initViews has run.
        return menuLayout != null && menuLayout.getVisibility() == View.VISIBLE;
    }

    private void setMenuVisible(boolean visible) {
        // Animates by menuHeight, which is 0 until the menu's first non-zero layout.
        animateVisibility(visible, menuHeight, menuLayout);
    }

    private void clearFileCallbacks() {
        // If both callbacks were set, only filePathCallbacks is answered and cleared.
        if (filePathCallbacks != null) {
            filePathCallbacks.onReceiveValue(null);
            filePathCallbacks = null;
        } else if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    private void openCamera() {
        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // start the image capture Intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            Uri uri = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(
                            UserManager.getInstance().getContext(),
                            "com.garreza.camera.youcam.makeup.photo.editor.provider",
                            createImageFile());
                } else {
                    uri = Uri.fromFile(createImageFile());
                }
            } catch (IOException e) {
                // If the image file cannot be created, the pending callback gets null instead of
                // being left open.
                e.printStackTrace();
                clearFileCallbacks();
                return;
            }

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // EXTRA_OUTPUT names the file recorded in cameraFilePath, which onActivityResult reads
            // back for request code 12.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 12);
        }
    }

    private void openGallery() {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        // Request code 11 marks a gallery result in onActivityResult.
        startActivityForResult(Intent.createChooser(gallery, null), 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every registered listener sees every result, including the file-chooser codes, before
        // this screen handles codes 12 and 11.
        for (com.norderex.cubos.business.web.webjs.bridge.ActivityResultListener listener
                : WebJsManager.INSTANCE.getListenerRegistry().getActivityResultListeners()) {
            listener.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 12 || requestCode == 11) {
            // A cancel or failure answers the pending callback with null, so the page's file input
            // is released.
            if (resultCode != RESULT_OK) {
                clearFileCallbacks();
                return;
            }

            if (fileCallback == null && filePathCallbacks == null) {
                return;
            }

            // the same code for both request codes
            Uri result = data == null ? null : data.getData();

            // The array callback is handled by handleFileResult and the single-Uri one inline,
            // both using the same camera/gallery rule.
            if (filePathCallbacks != null) {
                handleFileResult(requestCode, data);
            } else if (fileCallback != null) {
                if (requestCode == 12) {
                    File f = new File(cameraFilePath);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        result = FileProvider.getUriForFile(
                                UserManager.getInstance().getContext(),
                                "com.garreza.camera.youcam.makeup.photo.editor.provider",
                                f);
                    } else {
                        result = Uri.fromFile(f);
                    }
                }
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
    }

    private void handleFileResult(int requestCode, Intent intent) {
        if (filePathCallbacks == null) {
            return;
        }

        Uri result = null;
        // Camera results are rebuilt from cameraFilePath using the same API-level rule as
        // openCamera. Gallery results come from the returned intent.
        if (requestCode == 12) {
            File f = new File(cameraFilePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = FileProvider.getUriForFile(
                        UserManager.getInstance().getContext(),
                        "com.garreza.camera.youcam.makeup.photo.editor.provider",
                        f);
            } else {
                result = Uri.fromFile(f);
            }
        } else if (requestCode == 11) {
            result = intent.getData();
        }

        // The callback always receives a one-element array and is then cleared, so it is answered
        // only once.
        filePathCallbacks.onReceiveValue(new Uri[]{result});
        filePathCallbacks = null;
    }

    private void parseMsgQueue(String stringQueue) {
    }

    private File createImageFile() throws IOException {
        // Creates the image folder on demand. If that fails, it throws, so openCamera gives up and
        // answers null.
        File file = new File(Constants.IMAGE_DIR);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Logger.e("WebJSActivity", "mkdirs error");
                throw new IOException("mkdirs error");
            }
        }

        // The file is named after the current millisecond time. cameraFilePath is stored here as a
        // side effect.
        String imageFilePath = Constants.IMAGE_DIR +
                "/" + System.currentTimeMillis() + ".jpg";
        file = new File(imageFilePath);
        cameraFilePath = file.getAbsolutePath();
        return file;
    }

    private void appendUid() {
        // Replacement happens only when __UID__ appears after the first character (indexOf > 0).
        // For example, a URL ending "?u=__UID__" ends "?u=" plus the StringCodec-encoded uid. An
        // empty uid becomes the literal "null", and every occurrence is replaced.
        if (!TextUtils.isEmpty(targetUrl) && targetUrl.indexOf("__UID__") > 0) {
            String uid = String.valueOf(com.norderex.cubos.common.app.AccountManager.INSTANCE.getUid());
            if (!TextUtils.isEmpty(uid)) {
                uid = StringCodec.encode(uid);
                targetUrl = targetUrl.replace("__UID__", uid);
            } else {
                targetUrl = targetUrl.replace("__UID__", "null");
            }
            Logger.d("WebJSActivity", "final mTargetUrl = " + targetUrl);
        }
    }

    // Creates the web view after two seconds even if X5 has not reported back yet
    private void initX5() {
        // After two seconds the web view is built even without an X5 answer, and the static flag
        // is set for later launches. Both this path and the X5 callback check webView == null, so
        // the view is built only once.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    initialized = true;
                    initWebView();
                }
            }
        }, 2000);
        QbSdk.initX5Environment(UserManager.getInstance().getContext().getApplicationContext(),
                new InitCallback(this));
    }

    private static class InitCallback implements QbSdk.PreInitCallback {
        /**
         * The weak reference lets the activity be released if X5 answers after it is gone.
         */
        private WeakReference<WebJSActivity> activityRef;

        InitCallback(WebJSActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onViewInitFinished(boolean isX5) {
            Logger.i("WebJSActivity", "initX5Environment onViewInitFinished is " + isX5);
            // Set even when the activity is gone, so the next launch builds the web view directly.
            initialized = true;
            WebJSActivity mActivity = activityRef.get();
            if (mActivity != null && mActivity.webView == null) {
                mActivity.initWebView();
            }
        }

        @Override
        public void onCoreInitFinished() {

        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is detached from its container before teardown: loading stops, JavaScript
            // is turned off and the view is destroyed. super.onDestroy runs last.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
