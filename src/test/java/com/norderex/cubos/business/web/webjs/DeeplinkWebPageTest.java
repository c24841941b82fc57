package com.norderex.cubos.business.web.webjs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.lemon.faceu.contants.Constants;
import com.lemon.faceu.facade.R;
import com.lm.components.utils.FileUtils;
import com.norderex.cubos.common.storage.KvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkWebPageTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private ActivityController<? extends Activity> controller;
    private Activity page;
    private WebView web;
    private ShadowWebView shadowWeb;
    private Uri[] picked;

    private Activity start(Class<? extends Activity> type, Intent intent) {
        controller = Robolectric.buildActivity(type, intent.setClass(host, type)).setup();
        page = controller.get();
        View child = ((ViewGroup) page.findViewById(R.id.js_webview_container)).getChildAt(0);
        if (child != null) {
            web = (WebView) (child instanceof WebView ? child : ((ViewGroup) child).getChildAt(0));
            shadowWeb = shadowOf(web);
        }
        return page;
    }

    private void startWeb(String url) {
        start(WebJSActivity.class, new Intent().putExtra("web_js_activity_arg_page_url", url));
    }

    private String title(String pageTitle) {
        shadowWeb.getWebChromeClient().onReceivedTitle(web, pageTitle);
        return ((TextView) page.findViewById(R.id.web_title_text)).getText().toString();
    }

    /** The page asks for a file and the menu row is clicked; returns the activity started. */
    private Intent choose(int row) {
        picked = new Uri[0];
        shadowWeb.getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked = value;
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup menu = (ViewGroup) page.findViewById(R.id.menu_choose_container);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, menu.getVisibility());
        return picked == null ? null : shadowOf(page).getNextStartedActivityForResult().intent;
    }

    @Test
    public void webPageOpensFromItsUrlLinkOrConfig() {
        startWeb("https://example.com/p?u=__UID__");
        assertEquals("https://example.com/p?u=null", shadowWeb.getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" FaceU-OS/5.1.4"));
        assertEquals("Hello", title("Hello"));
        View progress = page.findViewById(R.id.web_progress_bar);
        shadowWeb.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowWeb.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        start(WebJSActivity.class, new Intent().putExtra("uri_cmd_full", Uri.parse("faceuoverseas://web?url=https://example.com/w")));
        assertEquals("https://example.com/w", shadowWeb.getLastLoadedUrl());
        KvStore.getInstance().setString("20195", "https://example.com/config");
        start(WebJSActivity.class, new Intent().putExtra("uri_cmd_full", Uri.parse("faceuoverseas://jumptobrowser?url=config")));
        assertEquals("https://example.com/config", shadowWeb.getLastLoadedUrl());
        assertTrue(start(WebJSActivity.class, new Intent()).isFinishing());
        assertTrue(start(WebJSActivity.class, new Intent().putExtra("uri_cmd_full", Uri.parse("faceuoverseas://main/camera"))).isFinishing());
    }

    @Test
    public void linksErrorsAndBack() {
        startWeb("https://example.com/p");
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "wss://example.com/next"));
        assertEquals("wss://example.com/next", shadowWeb.getLastLoadedUrl());
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "bytedance://dispatch_message/");
        assertEquals("javascript:ToutiaoJSBridge._fetchQueue()", shadowWeb.getLastEvaluatedJavascript());
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:a@example.com");
        assertEquals("mailto:a@example.com", shadowOf(page).getNextStartedActivity().getDataString());

        shadowWeb.getWebViewClient().onReceivedHttpError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.com/p"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        }, new WebResourceResponse("text/html", "utf-8", 500, "Server Error", null, null));
        View error = page.findViewById(R.id.web_error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        page.findViewById(R.id.web_title_refresh).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, shadowWeb.getReloadInvocations());

        shadowWeb.pushEntryToHistory("https://example.com/p");
        shadowWeb.pushEntryToHistory("https://example.com/q");
        page.findViewById(R.id.web_title_back).performClick();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.web_title_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void fileChooserAnswersFromGalleryCameraOrCancel() throws Exception {
        // Constants.IMAGE_DIR is fixed by the run's first test: external storage goes there.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.ROOT_DIR).getParentFile().toPath());
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.camera";
        camera.activityInfo.name = "com.camera.Capture";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        startWeb("https://example.com/p");

        Uri image = Uri.parse("content://media/images/1");
        shadowOf(page).receiveResult(choose(0), Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, picked[0]);
        Intent capture = choose(1);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.garreza.camera.youcam.makeup.photo.editor.provider/external/BeautyCamera/image/",
                output.toString().substring(0, output.toString().lastIndexOf('/') + 1));
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(output, picked[0]);
        choose(2);
        assertNull(picked);

        File root = new File(Constants.ROOT_DIR);   // a file where the image folder's parent should be
        FileUtils.safeDeleteFile(root);
        root.createNewFile();
        try {
            assertNull(choose(1));
            assertNull(picked);
        } finally {
            root.delete();
        }
    }

    @Test
    public void adBrowserOpensTheUrlWithTitleAndBridge() {
        Bundle args = new Bundle();
        args.putString("bundle_url", "https://ads.example.com/");
        AdBrowserActivity.startBrowser(host, args, "Offer");
        start(AdBrowserActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("https://ads.example.com/", shadowWeb.getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" FaceU/5.1.4"));
        assertTrue(shadowWeb.getJavascriptInterface("JsBridge") instanceof JsBridgeHandler);
        assertEquals("Offer", title("Page"));
        controller.pause().stop().destroy();
        assertNull(shadowWeb.getJavascriptInterface("JsBridge"));

        AdBrowserActivity.startBrowser(host, args, null);
        start(AdBrowserActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("Page", title("Page"));
        page.findViewById(R.id.web_title_back).performClick();
        assertTrue(page.isFinishing());
    }
}
