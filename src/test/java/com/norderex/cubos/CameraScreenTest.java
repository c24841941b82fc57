/*
 * Robolectric tests of the camera screen that the home screen's camera button opens. They cover
 * how its record-preview fragment is set up, how launches and camera deep links are reported, how
 * key and lifecycle events reach the editor, when the global config is fetched, and how an auth
 * status event resets stored values. setUp starts a local HTTP server that counts every request
 * and points UrlHostManagerV2.globalConfigUrl at it, so each config fetch becomes a counter step.
 * It also resets static state in MainLifecycleHandler, UserManager and TokenStore through
 * reflection, so each test starts like a fresh process with a returning, logged-out user. tearDown
 * closes any camera still open, restores the URL and stops the server.
 */
package com.norderex.cubos;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.android.maya_faceu_android.record.model.BusinessSource;
import com.android.maya_faceu_android.record.record.FrontOrBackCamera;
import com.android.maya_faceu_android.record.record.RecordEditor;
import com.android.maya_faceu_android.record.record.RecordPreviewFragment;
import com.garreza.camera.youcam.makeup.photo.editor.R;
import com.lemon.faceu.contants.UrlHostManagerV2;
import com.lm.components.networks.NetManager;
import com.lm.components.thread.event.Event;
import com.lm.components.thread.event.EventBus;
import com.norderex.MyMainActivity;
import com.norderex.cubos.common.storage.KvStore;
import com.norderex.cubos.common.storage.TokenStore;
import com.norderex.cubos.common.user.UserManager;
import com.norderex.cubos.core.MainLifecycleHandler;
import com.norderex.cubos.core.deeplink.FuCoreDeeplinkActivity;
import com.sun.net.httpserver.HttpServer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    private HttpServer server;
    /**
     * The server's handler thread increments this while the test thread reads it, hence atomic; it
     * counts requests to any path, not only /globalconfig.
     */
    private final AtomicInteger configRequests = new AtomicInteger();
    /**
     * Keeps the original value of the static URL so tearDown can put it back for later test
     * classes.
     */
    private String configUrl;
    /**
     * Holds every controller openCamera builds, so tearDown can close the ones a test left
     * running.
     */
    private final List<ActivityController<SMainActivity>> cameras = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, read back below; a backlog of 0 means the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            configRequests.incrementAndGet();
            // A length of -1 sends no body, so the client only sees a finished 200 response.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        configUrl = UrlHostManagerV2.globalConfigUrl;
        UrlHostManagerV2.globalConfigUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/globalconfig";
        // A fresh process: no config requested yet; a returning user who is not logged in.
        setStatic(MainLifecycleHandler.class, null, "lastActiveTime", 0L);
        // newUser is an instance field of the UserManager singleton, so the instance is passed as
        // the target.
        setStatic(UserManager.class, UserManager.getInstance(), "newUser", false);
        // An empty token is the logged-out state; the config test sets a token when it needs a
        // logged-in user.
        TokenStore.getInstance().getUserStore().setString("user_token", "");
    }

    @After
    public void tearDown() {
        // Only live controllers are closed; tests that destroyed a camera themselves would
        // otherwise drive it through close a second time.
        cameras.stream().filter(c -> !c.get().isDestroyed()).forEach(ActivityController::close);
        UrlHostManagerV2.globalConfigUrl = configUrl;
        server.stop(0);
    }

    /**
     * With a null target this only works for static fields; a non-null target also lets it set
     * instance fields.
     */
    private static void setStatic(Class<?> cls, Object target, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Goes through the real home screen: the intent its click starts is what builds the camera
     * activity, so the camera sees the same extras the app would pass.
     */
    private ActivityController<SMainActivity> openCamera() {
        MyMainActivity home = Robolectric.setupActivity(MyMainActivity.class);
        home.findViewById(R.id.btn_camera).performClick();
        cameras.add(Robolectric.buildActivity(SMainActivity.class, shadowOf(home).getNextStartedActivity()).setup());
        return cameras.get(cameras.size() - 1);
    }

    /** Waits until every request sent so far has been answered, then checks how many reached the server. */
    private void assertConfigRequests(int expected) throws Exception {
        // NetManager's private OkHttp client is read by reflection to reach its dispatcher, the
        // only view of calls still in flight.
        Field client = NetManager.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(NetManager.getInstance())).dispatcher();
        // Polls up to 1000 times every 10 ms, about 10 s, until nothing is running or queued; if
        // time runs out the count is asserted anyway.
        for (int i = 0; i < 1000 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(expected, configRequests.get());
    }

    /**
     * Returns the is_launch value of each main_activity_launch event logged under StatsReporter,
     * in log order.
     */
    private static List<String> launchReports() throws Exception {
        List<String> isLaunch = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsReporter")) {
            // Messages that are not JSON become empty objects, so their event is "" and they are
            // skipped.
            JSONObject event = item.msg.startsWith("{") ? new JSONObject(item.msg) : new JSONObject();
            if ("main_activity_launch".equals(event.optString("event"))) {
                isLaunch.add(event.getJSONObject("params").getString("is_launch"));
            }
        }
        return isLaunch;
    }

    @Test
    public void homeCameraButtonOpensCameraWithEditorFragment() throws Exception {
        ActivityController<SMainActivity> controller = openCamera();
        SMainActivity camera = controller.get();
        RecordPreviewFragment fragment = (RecordPreviewFragment)
                camera.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment's view must be a direct child of the container, not nested inside another
        // layout.
        assertSame(camera.findViewById(R.id.fragment_container), fragment.getView().getParent());
        assertEquals(BusinessSource.MAIN_RECORD, fragment.getConfig().getBusinessSource());
        assertEquals(FrontOrBackCamera.BACK_CAMERA, fragment.getConfig().getCamera());
        assertTrue(ShadowLog.getLogsForTag("StatsReporter").toString().contains("main_activity_onCreate"));

        // recreate destroys and rebuilds the activity from saved state; adding the fragment again
        // without checking the restored one would leave two fragments and two views.
        camera = controller.recreate().get();   // restored from saved state: still one camera fragment
        assertEquals(1, camera.getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) camera.findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void launchIsReportedTrueAndCameraDeeplinkArrivesAsNewIntent() throws Exception {
        ActivityController<SMainActivity> controller = openCamera();
        // The first creation of the camera reports is_launch as "true".
        assertEquals(List.of("true"), launchReports());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("faceuoverseas://main/camera"));
        // The deep-link activity does not show the camera itself; it starts SMainActivity with the
        // full URI in the uri_cmd_full extra.
        FuCoreDeeplinkActivity deeplink = Robolectric.buildActivity(FuCoreDeeplinkActivity.class, link).setup().get();
        Intent next = shadowOf(deeplink).getNextStartedActivity();
        assertEquals(SMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("faceuoverseas://main/camera", next.getStringExtra("uri_cmd_full"));

        // Delivering the intent to the running activity goes through onNewIntent, which adds a
        // second report with "false" and passes the same intent object to the fragment.
        controller.newIntent(next);
        assertEquals(List.of("true", "false"), launchReports());
        RecordPreviewFragment fragment = (RecordPreviewFragment)
                controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertSame(next, fragment.getLastIntent());
    }

    @Test
    public void keysGoToEditorFirstAndLifecycleIsForwarded() throws Exception {
        ActivityController<SMainActivity> controller = openCamera();
        SMainActivity camera = controller.get();
        // The private editor is swapped for a JDK dynamic proxy, which works because RecordEditor
        // is an interface.
        Field editorField = SMainActivity.class.getDeclaredField("editor");
        editorField.setAccessible(true);
        RecordEditor real = (RecordEditor) editorField.get(camera);
        List<String> calls = new ArrayList<>();
        boolean[] consume = {true};
        editorField.set(camera, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{RecordEditor.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    // Key callbacks answer with the switchable consume flag and never reach the
                    // real editor; all other calls are passed to the real editor so the screen
                    // keeps working.
                    return method.getName().startsWith("onKey") ? (Object) consume[0] : method.invoke(real, args);
                }));

        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("onKeyDown", "onKeyUp"), calls);
        // While the editor consumes both halves of Back, the activity does not finish.
        assertFalse(camera.isFinishing());

        consume[0] = false;
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Once the editor declines the keys, the default Back handling finishes the activity.
        assertTrue(camera.isFinishing());

        calls.clear();
        controller.pause().resume();
        // A pause/resume pair must forward exactly onPause then onResume to the editor.
        assertEquals(List.of("onPause", "onResume"), calls);
    }

    @Test
    public void configIsRequestedOnFirstResumeAfterAnHourOrWhileNotLoggedIn() throws Exception {
        // Clearing the stored user type shows which of the paths below write one.
        KvStore.getInstance().setString("sys_user_type", "");
        TokenStore.getInstance().getUserStore().setString("user_token", "token");
        ActivityController<SMainActivity> controller = openCamera();
        assertConfigRequests(1);                       // first resume of the process
        // 3,590,000 ms is 59 min 50 s, ten seconds under the hour, so a logged-in resume must not
        // fetch.
        setStatic(MainLifecycleHandler.class, null, "lastActiveTime", System.currentTimeMillis() - 3_590_000L);
        controller.pause().resume();
        assertConfigRequests(1);                       // logged in, within the hour
        // 3,610,000 ms is 60 min 10 s, ten seconds past the hour, so this resume fetches again.
        setStatic(MainLifecycleHandler.class, null, "lastActiveTime", System.currentTimeMillis() - 3_610_000L);
        controller.pause().resume();
        assertConfigRequests(2);                       // more than an hour later
        // A logged-in fetch leaves the user type empty.
        assertEquals("", UserManager.getInstance().getUserState().getUserType());
        controller.pause().stop().destroy();

        TokenStore.getInstance().getUserStore().setString("user_token", "");
        // A new camera page while logged out fetches at once even though lastActiveTime is only
        // moments old, and stores user type "2".
        controller = openCamera();
        assertConfigRequests(3);                       // not logged in
        assertEquals("2", UserManager.getInstance().getUserState().getUserType());
        controller.pause().resume();
        // Resuming the same page while logged out does not fetch a second time.
        assertConfigRequests(3);                       // once per page creation
        controller.pause().stop().destroy();

        // With newUser set, the fetch still happens but the user type stays empty.
        setStatic(UserManager.class, UserManager.getInstance(), "newUser", true);
        KvStore.getInstance().setString("sys_user_type", "");
        openCamera();
        assertConfigRequests(4);                       // a new user gets no user type
        assertEquals("", UserManager.getInstance().getUserState().getUserType());
    }

    @Test
    public void authStatusEventResetsStoredValuesUntilTheCameraCloses() throws Exception {
        ActivityController<SMainActivity> controller = openCamera();
        assertConfigRequests(1);
        KvStore store = KvStore.getInstance();
        Event auth = new Event();
        auth.id = "AuthStatusEvent";
        // Round 0 runs with the camera alive; round 1 runs after it is destroyed, to show the
        // event no longer has an effect.
        for (int round = 0; round < 2; round++) {
            store.setLong(20204, 5L);
            store.setInt(20214, 5);
            store.setLong(1013, 5L);
            store.setInt(1014, 5);
            EventBus.getInstance().post(auth);
            // 0 means the event cleared the four values; 5 means nothing handled the event.
            long expected = round == 0 ? 0 : 5;
            assertEquals(expected, store.getLong("20204", -1));
            assertEquals(expected, store.getInt("20214", -1));
            assertEquals(expected, store.getLong("1013", -1));
            assertEquals(expected, store.getInt("1014", -1));
            // Only the first event adds a config fetch, so the count is 2 in both rounds.
            assertConfigRequests(2);
            if (round == 0) {
                controller.pause().stop().destroy();
            }
        }
        // UserManager logs this line when the event marks the user for refresh.
        assertTrue(ShadowLog.getLogsForTag("UserManager").toString().contains("setNeedRefresh: true"));
    }
}
