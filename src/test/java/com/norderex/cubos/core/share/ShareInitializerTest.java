/*
 * Tests the share setup performed by the web page. Opening WebJSActivity installs a
 * ShareDependency, a share callback and a logger once; the tests then drive the dependency's
 * bitmap, JPEG compressor, permission checker and download page, the stats reporter's events, and
 * the share callback that uploads through a local server. event() reads StatsReporter log lines
 * back as JSON, so each reported event compares as one sorted string. FollowingShotState, the
 * ShareInitializer topic, IdGenerator and UrlHostManagerV2 are static; the upload url and effect
 * id are restored in finally blocks.
 */
package com.norderex.cubos.core.share;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lemon.faceu.contants.UrlHostManagerV2;
import com.lemon.faceu.plugin.camera.frame.FrameCache;
import com.lm.components.share.log.ShareLog;
import com.lm.components.share.pojo.ShareSdkConfig;
import com.lm.share.*;
import com.lm.share.provider.ShareProviders;
import com.lm.share.view.ShareActivity;
import com.norderex.cubos.business.remotesettings.RemoteSettingsManager;
import com.norderex.cubos.business.web.OldWebViewActivity;
import com.norderex.cubos.business.web.webjs.WebJSActivity;
import com.norderex.cubos.common.utils.IdGenerator;
import com.norderex.cubos.followingshot.FollowingShotState;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareInitializerTest {

    private static Activity openWebPage() {
        // Creating the page, without a full setup, is enough to install the share component.
        return Robolectric.buildActivity(WebJSActivity.class).create().get();
    }

    private static ShareStatsReporter reporter() {
        openWebPage();
        // Read only after a page has installed the dependency.
        return ShareProviders.getDependency().getStatsReporter();
    }

    /** The last logged StatsReporter event of that name: its params, sorted, and its platforms as "@". */
    public static String event(String name) throws Exception {
        // Scans every StatsReporter line and keeps the last match, or null. TreeMap sorts the keys
        // and "@" sorts before letters, so {status:3, scene_type:1} with platforms ["TOUTIAO"]
        // becomes "{@=[\"TOUTIAO\"], scene_type=1, status=3}".
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsReporter")) {
            // Lines that are not JSON objects are skipped.
            if (!item.msg.startsWith("{")) {
                continue;
            }
            JSONObject line = new JSONObject(item.msg);
            JSONObject params = line.getJSONObject("params");
            TreeMap<String, Object> sorted = new TreeMap<>();
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                sorted.put(key, params.get(key));
            }
            sorted.put("@", line.get("platforms"));
            // A later match replaces an earlier one.
            found = name.equals(line.getString("event")) ? sorted.toString() : found;
        }
        return found;
    }

    @Test
    public void webPageSetsUpTheShareComponentOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = openWebPage();
        ShareDependency dependency = ShareProviders.getDependency();
        ShareManager.ShareCallback callback = ShareManager.getInstance().getShareCallback();
        // A second page must reuse the same dependency and callback rather than install new ones.
        openWebPage();
        assertSame(dependency, ShareProviders.getDependency());
        assertSame(callback, ShareManager.getInstance().getShareCallback());
        // The manager holds the Application, not the activity that set it up.
        assertTrue(ShareManager.getInstance().getContext() instanceof Application);
        assertNotNull(ShareContext.getContext());
        assertNotNull(app.getPackageManager().resolveContentProvider(ShareSdkConfig.getInstance().getProviderAuthority(), 0));
        // The share logger writes to the Android log under the tag it is given.
        ShareLog.getLogger().i("ShareTest", "logged");
        assertEquals("logged", ShadowLog.getLogsForTag("ShareTest").get(0).msg);

        Bitmap bitmap = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        FrameCache.getInstance().setBitmap(bitmap);
        // The share bitmap is whatever FrameCache currently holds.
        assertSame(bitmap, dependency.getShareBitmap());
        File jpeg = new File(app.getCacheDir(), "share.jpg");
        // The compressor returns 0 here, and the file decodes back with the original width of 16.
        assertEquals(0, ShareManager.getInstance().getJpegCompressor().compress(bitmap, 90, jpeg.getPath()));
        assertEquals(16, BitmapFactory.decodeFile(jpeg.getPath()).getWidth());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The checker follows the granted set: CAMERA was granted, RECORD_AUDIO was not.
        assertTrue(dependency.getPermissionChecker().hasPermission(Manifest.permission.CAMERA));
        assertFalse(dependency.getPermissionChecker().hasPermission(Manifest.permission.RECORD_AUDIO));

        // The download intent is fed to OldWebViewActivity: param1 becomes its title, and param2,
        // an https url, is loaded in the WebView, the first child of the content view.
        dependency.openDownloadPage(page);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("download_file_alert_title", 0));
        assertTrue(intent.getStringExtra("param2").startsWith("https://"));
        Activity web = Robolectric.buildActivity(OldWebViewActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("param1"), web.getTitle().toString());
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(intent.getStringExtra("param2"), shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void reporterBuildsShareEvents() throws Exception {
        ShareStatsReporter reporter = reporter();
        // The imitation sticker fields appear only while the id is non-zero, as the second event
        // shows.
        FollowingShotState.imitationSticker = "cat";
        FollowingShotState.imitationStickerId = 7;
        reporter.reportShare("share_done", 3, "feed");
        assertEquals("{@=[\"TOUTIAO\"], enter_from=, imitation_sticker=cat, imitation_sticker_id=7, scene_type=1, "
                + "share_where=feed, status=3}", event("share_done"));
        FollowingShotState.imitationStickerId = 0;
        // A null share_where is left out of the event.
        reporter.reportShare("share_done", 3, null);
        assertEquals("{@=[\"TOUTIAO\"], enter_from=, scene_type=1, status=3}", event("share_done"));
        reporter.reportExtraEvent("share_extra", Collections.singletonMap("k", "v"));
        // Extra events carry only the given params plus the platforms.
        assertEquals("{@=[\"TOUTIAO\"], k=v}", event("share_extra"));
    }

    @Test
    public void shareCallbackAnswersWithTheUploadedUrlOrFailure() throws Exception {
        openWebPage();
        // Stub server. The auth answer's data string names this server as file_upload_domain, with
        // upload_auth "a"; a request sent with Authorization "a" has its body recorded as the
        // upload. Every request gets the same JSON, whose url the successful share returns.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "127.0.0.1:" + server.getAddress().getPort();
        byte[][] uploaded = new byte[1][];
        server.createContext("/", exchange -> {
            if ("a".equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                uploaded[0] = exchange.getRequestBody().readAllBytes();
            }
            // Length 0 sends the response body chunked.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(("{ret:0,errmsg:'',url:'http://" + host + "/v/1',data:'{file_upload_domain:\""
                    + host + "\",image_upload_domain:i,user_key:u,upload_auth:a}'}").getBytes());
            exchange.close();
        });
        server.start();
        // The static url is saved so the finally block can restore it for other tests.
        String authUrl = UrlHostManagerV2.ttUploadAuthUrl;
        UrlHostManagerV2.ttUploadAuthUrl = "http://" + host + "/auth";
        try {
            File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
            Files.write(video.toPath(), new byte[]{1, 2, 3});
            assertEquals("http://" + host + "/v/1", share(video));
            assertArrayEquals(new byte[]{1, 2, 3}, uploaded[0]);
            // A file that does not exist ends in onFailed.
            assertEquals("failed", share(new File("missing.mp4")));
        } finally {
            UrlHostManagerV2.ttUploadAuthUrl = authUrl;
            server.stop(0);
        }
    }

    /**
     * Calls the share callback with fixed arguments, then pumps the main looper for up to 10 s
     * until a result arrives; returns null if none does.
     */
    private static String share(File video) throws Exception {
        String[] result = new String[1];
        ShareManager.getInstance().getShareCallback().share(new ShareActivity.ShareResultCallback() {
            @Override
            public void onSuccess(String url) {
                result[0] = url;
            }

            @Override
            public void onFailed() {
                result[0] = "failed";
            }
        }, "video", video, null, "f", true, false, 0, 0, true);
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    @Test
    public void shareToutiaoCarriesItsStatus() throws Exception {
        ShareStatsReporter reporter = reporter();
        ShareInitializer.loadStickerTopic();
        // Success logs two events: the social-media finish event with status 1 and platform
        // TOUTIAO, and share_toutiao "success", the only share_toutiao status here that includes
        // enter_from.
        reporter.onToutiaoShareSuccess();
        assertEquals("{@=[\"TOUTIAO\"], scene_type=1, status=1}", event("picture_finish_share_social_media"));
        assertEquals("{@=[], enter_from=, installed=false, status=success}", event("share_toutiao"));
        // Failure adds error_code; the cancel, click and open_store calls give just their status.
        reporter.onToutiaoShareFail(5);
        assertEquals("{@=[], error_code=5, installed=false, status=fail}", event("share_toutiao"));
        reporter.onToutiaoShareCancel();
        assertEquals("{@=[], installed=false, status=cancel}", event("share_toutiao"));
        reporter.onToutiaoShareClick();
        assertEquals("{@=[], installed=false, status=click}", event("share_toutiao"));
        reporter.onToutiaoOpenStore();
        assertEquals("{@=[], installed=false, status=open_store}", event("share_toutiao"));
    }

    @Test
    public void topicModesAndStickerTopics() throws Exception {
        ShareStatsReporter reporter = reporter();
        // The h5Url and topic set here appear in the next share_toutiao event.
        ShareInitializer.setH5Url("https://h5.test/t");
        ShareInitializer.setTopic("#walk");
        reporter.onToutiaoShareClick();
        assertEquals("{@=[], h5Url=https://h5.test/t, installed=false, status=click, topic=#walk}", event("share_toutiao"));

        // Effect 42 has two entries; the event below shows the first, "#b", is used.
        RemoteSettingsManager.onSettingsReceived(new JSONObject("{share_settings:{sticker:[{effectId:41,topic:'#a'},"
                + "{effectId:42,topic:'#b'},{effectId:42,topic:'#c'}]}}"));
        IdGenerator.setCurrentEffectId(42);
        try {
            // Loading the sticker topic for effect 42 puts effectId and its topic in the event,
            // and the h5Url set earlier no longer appears.
            ShareInitializer.loadStickerTopic();
            reporter.onToutiaoShareClick();
            assertEquals("{@=[], effectId=42, installed=false, status=click, topic=#b}", event("share_toutiao"));
            IdGenerator.setCurrentEffectId(43);
            ShareInitializer.loadStickerTopic();
            // Effect 43 has no entry, so neither effectId nor topic is added.
            reporter.onToutiaoShareClick();
            assertEquals("{@=[], installed=false, status=click}", event("share_toutiao"));
        } finally {
            // Restores the default effect id so later tests do not see 43.
            IdGenerator.setCurrentEffectId(IdGenerator.getDefaultEffectId());
        }
    }
}
