/*
 * Tests link routing. FuCoreDeeplinkActivity receives a VIEW intent or an "open_url" extra and
 * must finish itself; the next activity it started shows which screen the link reached and with
 * which extras. The cases cover web pages, the camera screen, unknown or incomplete links falling
 * back to the home screen, launching another installed app with typed extras, and the
 * DeeplinkRouter and DeeplinkIntentHandler entry points that run links from inside the app.
 */
package com.norderex.cubos.core.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.lemon.faceu.plugin.camera.data.CameraPageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkActivityTest {

    /**
     * Package id used as the installed app in the otherapp cases that target this app's own camera
     * screen.
     */
    private static final String PKG = "com.garreza.camera.youcam.makeup.photo.editor";
    private static final String HOME = "com.norderex.MyMainActivity";
    private static final String CAMERA = "com.norderex.cubos.SMainActivity";
    /**
     * Extra key under which the web screens receive the page url.
     */
    private static final String PAGE_URL = "web_js_activity_arg_page_url";

    private static Intent open(Intent intent) {
        // setup() runs the routing; the activity must then be finishing, and its started intent is
        // returned, or null if it started none.
        Activity activity = Robolectric.buildActivity(FuCoreDeeplinkActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent open(String link) {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private static String target(Intent opened) {
        return opened.getComponent().getClassName();
    }

    @Test
    public void eachHostReachesItsScreen() {
        // The url parameter is percent-encoded, and the screen receives it decoded.
        Intent opened = open("faceuoverseas://web?url=https%3A%2F%2Fexample.com%2Fa%3Fb%3D1");
        assertEquals("com.norderex.cubos.business.web.webjs.WebJSActivity", target(opened));
        assertEquals("https://example.com/a?b=1", opened.getStringExtra(PAGE_URL));
        // A link may also arrive only as the "open_url" string extra, with no data uri.
        opened = open(new Intent().putExtra("open_url", "faceuoverseas://jumptobrowser?url=https://example.com/"));
        assertEquals("https://example.com/", opened.getStringExtra(PAGE_URL));
        opened = open("faceuoverseas://main/effect");
        assertEquals(CAMERA, target(opened));
        // The camera screen gets the whole link under "uri_cmd_full".
        assertEquals("faceuoverseas://main/effect", opened.getStringExtra("uri_cmd_full"));
        opened = open("faceuoverseas://somewhere?x=1");
        assertEquals(HOME, target(opened));
        // An unknown host opens home with app_invalid_notify set.
        assertTrue(opened.getBooleanExtra("app_invalid_notify", false));
        // A missing url, or no host: no parser handles the link, the home screen opens.
        for (String link : new String[] {"faceuoverseas://web", "faceuoverseas://jumptobrowser?x=1", "faceuoverseas:web"}) {
            opened = open(link);
            assertEquals(link, HOME, target(opened));
            // Unlike the unknown-host case, this fallback carries no extras at all.
            assertNull(link, opened.getExtras());
        }
        // An intent with neither data nor open_url starts nothing.
        assertNull(open(new Intent()));
    }

    @Test
    public void otherAppLinkStartsThatAppWithTypedExtras() {
        // Installs a package with one exported activity, so the package manager can resolve the
        // link's target.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other";
        ActivityInfo show = new ActivityInfo();
        show.packageName = other.packageName;
        show.name = "com.other.Show";
        show.exported = true;
        other.activities = new ActivityInfo[]{show};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        // param and param_type are comma-separated key=value lists. Each value is converted to its
        // listed type, keys with no type stay strings, and "bad" is typed int but holds "x", so it
        // is kept as the string "x".
        Intent opened = open("faceuoverseas://otherapp?app_id=com.other&path=com.other.Show"
                + "&param=i=7,l=8,f=1.5,d=2.5,s=text,bad=x&param_type=i=int,l=long,f=float,d=double,bad=int");
        assertEquals("ComponentInfo{com.other/com.other.Show}", opened.getComponent().toString());
        assertEquals(7, opened.getIntExtra("i", 0));
        assertEquals(8L, opened.getLongExtra("l", 0));
        assertEquals(1.5f, opened.getFloatExtra("f", 0), 0);
        assertEquals(2.5, opened.getDoubleExtra("d", 0), 0);
        assertEquals("text", opened.getStringExtra("s"));
        assertEquals("x", opened.getStringExtra("bad"));
        // No path: the app is launched.
        opened = open("faceuoverseas://otherapp?app_id=" + PKG);
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
        // Not exported (this app's camera screen), or not installed: refused, home opens instead.
        assertEquals(HOME, target(open("faceuoverseas://otherapp?app_id=" + PKG + "&path=" + CAMERA)));
        assertEquals(HOME, target(open("faceuoverseas://otherapp?app_id=com.other&path=com.other.Missing")));
        assertEquals(HOME, target(open("faceuoverseas://otherapp?app_id=com.missing&path=com.missing.Show")));
        // The toast shown for the package that is not installed.
        assertEquals("The app is not installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routerAndIntentHandlerRunLinksFromInside() {
        // A plain activity acts as the caller, so its shadow shows what the router started.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeeplinkRouter.openUrl(activity, "faceuoverseas://main/camera");
        assertEquals(CAMERA, target(shadowOf(activity).getNextStartedActivity()));
        // openH5 with a jumptobrowser link starts no activity, but records the page number 3 in
        // CameraPageManager.
        DeeplinkRouter.openH5(activity, "faceuoverseas://jumptobrowser?url=https://example.com/", 3);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, CameraPageManager.getInstance().getFromPage());
        DeeplinkRouter.openH5(activity, "faceuoverseas://web?url=https://example.com/", 4);
        assertEquals("https://example.com/", shadowOf(activity).getNextStartedActivity().getStringExtra(PAGE_URL));

        // uri_cmd_full is given here as a Uri extra and below as a String; the handler reads both.
        DeeplinkIntentHandler handler = new DeeplinkIntentHandler(false,
                new Intent().putExtra("uri_cmd_full", Uri.parse("faceuoverseas://main/filter")), activity);
        // The page is the link's path; web links report "H5".
        assertEquals("filter", handler.getPage());
        assertEquals("faceuoverseas://main/filter", handler.getUriString());
        assertFalse(handler.isFromInternal());
        handler = new DeeplinkIntentHandler(false, new Intent().putExtra("is_from_internal", true)
                .putExtra("uri_cmd_full", "faceuoverseas://web?url=https://example.com/"), activity);
        assertEquals("H5", handler.getPage());
        assertTrue(handler.isFromInternal());
        // With a web link and null as the second argument, handling opens the web screen with the
        // decoded url.
        handler.handleDeeplink(activity, null);
        assertEquals("https://example.com/", shadowOf(activity).getNextStartedActivity().getStringExtra(PAGE_URL));
    }
}
