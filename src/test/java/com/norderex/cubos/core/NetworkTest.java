/*
 * Robolectric tests for the app's networking: the global-config POST, the CDN config GET whose
 * answer is stored in KvStore, and the connectivity broadcast that posts NetworkChangedEvent. Each
 * test starts a NetworkTestServer and points the code under test at its url, through a static
 * field or a constructor argument. It then triggers the request, reads the recorded request from
 * the server's queue, and checks what was stored, posted or called back. The KvStore singleton and
 * the global EventBus keep state between tests, so cdn() resets its sentinel key and listeners are
 * removed or screens closed before a test ends.
 */
package com.norderex.cubos.core;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.lemon.faceu.contants.UrlHostManagerV2;
import com.lm.camerabase.manager.CameraManager;
import com.lm.components.thread.event.EventBus;
import com.lm.components.thread.event.EventListener;
import com.norderex.cubos.SMainActivity;
import com.norderex.cubos.common.events.NetworkChangedEvent;
import com.norderex.cubos.common.storage.KvStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Flag names whose "sys_"-prefixed KvStore ints cdn() reads by default, in the order of the
     * expected space-joined strings. Several differ from the keys the server sends (the body's
     * 'gray_camera_2' is read back as "gray_cam2"), so the tests check the mapping from response
     * key to stored key.
     */
    private static final String[] FLAGS = {"enable_sensor_focus", "enable_hq_capture_config", "enable_mtk_zsd_config",
            "preview_buffer_opt", "show_beauty_swicher_item", "enable_beauty_opt", "sdcard_memory_threshold",
            "enable_tj_compress_v2", "gray_cam2", "enable_rgb_decode", "enable_new_preview_size_calc"};
    /**
     * A shared singleton: values written by one cdn() call are still present for the next, which
     * is why cdn() resets its sentinel key first.
     */
    private final KvStore kv = KvStore.getInstance();

    /** The next posted body with its "cts" sections joined under "ct". */
    private static JSONObject next(NetworkTestServer server) throws Exception {
        // Waits up to 10 s for a request. Recorded entries read "POST {json}", so dropping the
        // "POST " prefix leaves the JSON body; if nothing arrives, poll returns null and the call
        // throws, failing the test.
        JSONObject body = new JSONObject(server.requests.poll(10, TimeUnit.SECONDS).substring("POST ".length()));
        JSONArray cts = body.getJSONArray("cts");
        String ct = "";
        for (int i = 0; i < cts.length(); i++) {
            // Joins the "ct" names with commas in array order: [{ct:"appcfg"},{ct:"upgrade"}]
            // gives "appcfg,upgrade", and an empty array gives "".
            ct += (i > 0 ? "," : "") + cts.getJSONObject(i).getString("ct");
        }
        // put overwrites any "ct" already in the body and returns the same object, so callers can
        // compare the whole list as one string.
        return body.put("ct", ct);
    }

    @Test
    public void cameraScreenPostsTheGlobalConfigRequest() throws Exception {
        NetworkTestServer server = new NetworkTestServer(200, "{}");
        // globalConfigUrl is static, so it must be set before the screen is built for the request
        // that setup() starts to reach this server.
        UrlHostManagerV2.globalConfigUrl = server.url;
        // Closed at the end: a camera screen left open keeps its AuthStatusEvent listener on the shared bus.
        try (ActivityController<SMainActivity> camera = Robolectric.buildActivity(SMainActivity.class).setup()) {
            JSONObject body = next(server);
            // The camera screen asks for all four sections at once, and sends an empty token.
            assertEquals("checkconfig,appcfg,upgrade,shootingrec", body.get("ct"));
            assertEquals("", body.get("token"));
            assertEquals(Build.MODEL, body.get("model"));
        }
        // The condition is always true, so this call only stops the server.
        server.await(() -> true);
    }

    @Test
    public void globalConfigCtsBitsAndFailure() throws Exception {
        // Status 500 drives the failure path of the callback set below.
        NetworkTestServer server = new NetworkTestServer(500, "{}");
        UrlHostManagerV2.globalConfigUrl = server.url;
        // No callback is set on this scene. Bits 2, 4 and 0x100 give "appcfg,upgrade,shootingrec",
        // and without 0x200 the body has no manufacture field.
        new GlobalConfigScene().requestConfig(2 | 4 | 0x100);
        JSONObject body = next(server);
        assertEquals("appcfg,upgrade,shootingrec", body.get("ct"));
        assertFalse(body.has("manufacture"));
        Object[] result = new Object[2];
        GlobalConfigScene scene = new GlobalConfigScene();
        // data is written before ok because await polls result[0]: once it is non-null, result[1]
        // is already set.
        scene.setCallback((ok, data) -> {
            result[1] = data;
            result[0] = ok;
        });
        // With 0x200 | 1 the body lists "checkconfig,upgrade" and carries Build.MANUFACTURER, even
        // though bit 4 is absent.
        scene.requestConfig(0x200 | 1);
        body = next(server);
        assertEquals("checkconfig,upgrade", body.get("ct"));
        assertEquals(Build.MANUFACTURER, body.get("manufacture"));
        // Runs the main looper until the callback fires; on the 500 answer it reports false with
        // null data.
        server.await(() -> result[0] != null);
        assertEquals(false, result[0]);
        assertNull(result[1]);
    }

    /** Serves body to a CdnConfigRequester, waits until it is handled; returns the stored flags. */
    private String cdn(String body, String... flags) throws Exception {
        NetworkTestServer server = new NetworkTestServer(200, body);
        // -1 is a sentinel. The handled responses below write this key (0 or 1), so a change away
        // from -1 shows the response was processed.
        kv.setInt("sys_enable_new_preview_size_calc", -1);
        // Counts the log entries already present, so that only entries logged by this run are
        // checked; a logged throwable marks a failed parse, the other way the wait can end.
        int logs = ShadowLog.getLogsForTag("CDNConfigRequester").size();
        new CdnConfigRequester(server.url).start();
        server.await(() -> kv.getInt("sys_enable_new_preview_size_calc", -1) != -1
                || ShadowLog.getLogsForTag("CDNConfigRequester").stream().skip(logs).anyMatch(l -> l.throwable != null));
        // The requester's GET has an empty body. It was queued before the response was sent, so
        // poll needs no timeout here.
        assertEquals("GET ", server.requests.poll());
        String stored = "";
        // With no names given, reads every FLAGS key; -1 in the result means the key was never
        // written.
        for (String k : flags.length > 0 ? flags : FLAGS) {
            stored += kv.getInt("sys_" + k, -1) + " ";
        }
        return stored.trim();
    }

    @Test
    public void cdnConfigStoresEveryFlagUnderItsSysKeyWithDefaults() throws Exception {
        new CdnConfigRequester("").start();
        // 0 means not clicked, so enable_beauty_opt is taken from the server; the next test covers
        // the clicked case.
        kv.setInt("sys_beauty_be_clicked", 0);
        // Single-quoted JSON, which org.json accepts. Reading the result:
        // 'enable_preview_buffer_opt' is stored as preview_buffer_opt, 'gray_camera_2' as
        // gray_cam2, 'enable_preview_new_calc' as enable_new_preview_size_calc, and the booleans
        // false become 0. show_beauty_swicher_item is absent and comes out 1.
        assertEquals("1 0 0 0 1 0 80 0 0 0 0", cdn("{'enable_sensor_focus':1,'enable_hq_capture_config':0,"
                + "'enable_mtk_zsd_config':0,'enable_preview_buffer_opt':0,'enable_beauty_opt':0,"
                + "'sdcard_memory_threshold':80,'enable_rgb_decode':0,'unsupported_zsd_mtk_platforms_config':'mt',"
                + "'enable_tj_compress_v2':false,'gray_camera_2':false,'enable_preview_new_calc':false}"));
        assertEquals("mt", kv.getString("sys_unsupported_zsd_mtk_platforms"));
        // The rgb decode flag is also pushed into CameraManager's supplier, not only into KvStore.
        assertFalse(CameraManager.getInstance().enableRgbDecodeSupplier.get());
        // An empty object gives the defaults: 0 for sensor focus, 50 for the memory threshold, 1
        // for every other flag, and "" for the mtk platform list.
        assertEquals("0 1 1 1 1 1 50 1 1 1 1", cdn("{}"));
        assertEquals("", kv.getString("sys_unsupported_zsd_mtk_platforms"));
    }

    @Test
    public void cdnBeautyRuleAndMalformedBody() throws Exception {
        kv.setInt("sys_beauty_be_clicked", 1);
        // The switcher item takes the server's 0. enable_beauty_opt also reads 0, although the
        // body has no such key.
        assertEquals("0 0", cdn("{'show_beauty_swicher_item':0}", "show_beauty_swicher_item", "enable_beauty_opt"));
        // Once clicked, the stored choice wins over the server.
        assertEquals("0", cdn("{'enable_beauty_opt':1}", "enable_beauty_opt"));
        // A truncated body fails to parse, so the wait ends on the logged throwable. Nothing new
        // is stored: the sentinel stays -1 and enable_beauty_opt keeps 0.
        assertEquals("0 -1", cdn("{'enable_beauty_opt':1,", "enable_beauty_opt", "enable_new_preview_size_calc"));
    }

    @Test
    public void connectivityChangePostsTheNetworkStateAndScreenOnNothing() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        List<Integer> states = new ArrayList<>();
        // Records only the networkState int of each posted event.
        EventListener listener = e -> states.add(((NetworkChangedEvent) e).networkState);
        EventBus.getInstance().register("NetworkChangedEvent", listener);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Three broadcasts: screen-on, connectivity while on wifi, and (the null element)
        // connectivity after the active network is cleared.
        for (String action : new String[] {Intent.ACTION_SCREEN_ON, ConnectivityManager.CONNECTIVITY_ACTION, null}) {
            if (action == null) {
                shadowOf(cm).setActiveNetworkInfo(null);
                action = ConnectivityManager.CONNECTIVITY_ACTION;
            }
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
            // Delivers the broadcast and any event posted from it before the next step.
            shadowOf(getMainLooper()).idle();
        }
        // Removed before asserting, so a failure cannot leave the listener on the shared bus.
        EventBus.getInstance().unregister("NetworkChangedEvent", listener);
        // Screen-on posts nothing, the connected wifi state gives 1, and no active network gives
        // 0.
        assertEquals("[1, 0]", states.toString());
    }
}
