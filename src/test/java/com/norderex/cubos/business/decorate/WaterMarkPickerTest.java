/*
 * Robolectric tests of the watermark selector, its location picker and WaterMarkImageView. Places
 * shadows Geocoder so locations and searches come from a fixed list. placeDevice sets permissions,
 * the gps provider and an optional last known location. ShadowThreadTasks runs lookups inline, so
 * idle only has to drain the main looper and animations. Events with three ids are collected from
 * the EventBus between listen and stop, and the static watermark selection is reset before each
 * test because WaterMarkHelper keeps it across tests.
 */
package com.norderex.cubos.business.decorate;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.*;
import android.location.*;
import android.net.*;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.*;

import com.lemon.faceu.facade.R;
import com.lm.components.thread.ShadowThreadTasks;
import com.lm.components.thread.event.Event;
import com.lm.components.thread.event.EventBus;
import com.lm.components.thread.event.EventListener;
import com.norderex.cubos.common.events.LocationSelectEvent;
import com.norderex.cubos.common.utlis.WaterMarkHelper;
import com.norderex.cubos.core.LocationEvent;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.IOException;
import java.time.Duration;
import java.util.*;

import static android.Manifest.permission.*;
import static android.os.Looper.getMainLooper;
import static com.lemon.faceu.facade.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WaterMarkPickerTest.Places.class, ShadowThreadTasks.class})
public class WaterMarkPickerTest {

    /** Geocoder: the fix is "Louvre"; searches answer {@link #near}, or fail when it is null. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Static, so it is shared by the shadow and the tests and outlives a test unless
         * placeDevice resets it.
         */
        static List<Address> near;

        @Implementation protected static boolean isPresent() { return true; }

        @Implementation protected List<Address> getFromLocation(double lat, double lon, int max) throws IOException {
            // A request for one result is the device's own place; larger requests fall back to a
            // name search with "", which matches every place because contains("") is always true.
            return max == 1 ? Collections.singletonList(place("Louvre")) : getFromLocationName("", max);
        }

        @Implementation protected List<Address> getFromLocationName(String name, int max) throws IOException {
            if (near == null) throw new IOException();
            List<Address> found = new ArrayList<>();
            // Plain case-sensitive substring match on the feature name.
            for (Address a : near) if (a.getFeatureName().contains(name)) found.add(a);
            return found;
        }
    }

    static Address place(String name) {
        Address a = new Address(Locale.US);
        a.setCountryName("France"); a.setAdminArea("Ile-de-France"); a.setLocality("Paris"); a.setFeatureName(name);
        return a;
    }

    public static void placeDevice(boolean permitted, boolean fix) {
        Application app = RuntimeEnvironment.getApplication();
        // When permitted is false nothing is granted, so the screen must ask for the permission
        // itself.
        if (permitted) shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled("gps", true);
        Location location = new Location("gps");
        location.setLatitude(48.86); location.setLongitude(2.33);
        // Passing null clears the last known location, leaving the lookup nothing to geocode.
        shadowOf(manager).setLastKnownLocation("gps", fix ? location : null);
        // A fresh mutable list each time, which undoes tests that set near to null or to another
        // list.
        Places.near = new ArrayList<>(Arrays.asList(place("Tuileries"), place("Orsay")));
    }

    /** Location lookups run at once (ShadowThreadTasks); this runs what they post and 400 ms of animations. */
    public static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static final String[] IDS = {"LocationEvent", "LocationSelectEvent", "TipEvent"};
    private final List<Event> events = new ArrayList<>();
    // One listener instance, so stop can unregister the same reference it registered.
    private final EventListener collect = events::add;
    private FragmentActivity activity;
    private FragmentDecoratePicture host;
    private WaterMarkSelectLayout selector;

    @Before
    public void listen() {
        for (String id : IDS) EventBus.getInstance().register(id, collect);
        // The selection is static in WaterMarkHelper, so it is reset here before it can carry over
        // from an earlier test.
        WaterMarkHelper.selectWaterMark(99);
    }

    @After
    public void stop() {
        for (String id : IDS) EventBus.getInstance().unregister(id, collect);
    }

    private void open(boolean permitted, boolean fix) {
        placeDevice(permitted, fix);
        activity = Robolectric.setupActivity(FragmentActivity.class);
        host = new FragmentDecoratePicture();
        // commitNow attaches the fragment at once, so its content layout exists before the
        // selector is added.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        selector = new WaterMarkSelectLayout(activity);
        selector.setFragmentDecoratePicture(host);
        host.getContentLayout().addView(selector);
        idle();
    }

    private View mark(int pos) {
        RecyclerView list = selector.findViewById(rv_watermark_selector);
        // Scrolling first gets the row laid out; findViewHolderForAdapterPosition returns null for
        // rows that are off screen.
        list.scrollToPosition(pos);
        idle();
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private void tapMark(int pos) {
        mark(pos).findViewById(iv_watermark_item).performClick();
        idle();
    }

    // The selector is child 0; getChildAt returns null past the last child, so null means the
    // picker is closed.
    private View picker() { return host.getContentLayout().getChildAt(1); }

    private RecyclerView places() { return picker().findViewById(rv_poi_search_result); }

    private View place(int pos) { return places().findViewHolderForAdapterPosition(pos).itemView; }

    private String name(int pos) { return ((TextView) place(pos).findViewById(tv_poi_item_name)).getText().toString(); }

    private void search(String text) {
        ((EditText) picker().findViewById(et_poi_search_input)).setText(text);
        idle();
    }

    @Test
    public void selectorSelectsLocatesAndOpensThePositionPicker() throws Exception {
        open(true, true);
        final int[] heard = {0, 0};
        selector.setOnWaterMarkSelectLsn(new WaterMarkSelectLayout.OnWaterMarkSelectListener() {
            public void onWaterMarkSelected(int id) { heard[0] = id; }
            public void onDismiss() { heard[1]++; }
        });
        RecyclerView list = selector.findViewById(rv_watermark_selector);
        // Six marks; row 0 is drawn with a colour filter at a width of 40.
        assertEquals(6, list.getAdapter().getItemCount());
        ImageView none = mark(0).findViewById(iv_watermark_item);
        assertNotNull(none.getColorFilter());
        assertEquals(40, none.getLayoutParams().width);
        tapMark(3);
        assertEquals(3, WaterMarkHelper.selectedWaterMarkId);
        assertEquals(3, heard[0]);
        // Selecting mark 3 scrolls the list, so the offset grows above 0.
        assertTrue(list.computeHorizontalScrollOffset() > 0);
        tapMark(4);
        assertFalse(mark(3).findViewById(ll_watermark_item_bg).isSelected());
        assertTrue(mark(4).findViewById(ll_watermark_item_bg).isSelected());

        tapMark(5);
        // The first tap on mark 5 only locates: the text joins feature, locality, admin area and
        // country, a LocationEvent reports success, and no picker opens.
        assertEquals("Louvre, Paris, Ile-de-France, France", WaterMarkHelper.locationText);
        assertTrue(((LocationEvent) events.get(0)).isSuccess());
        assertNull(picker());
        // Tapping the location mark again opens the picker: row 0 opts out, row 1 is the current
        // place shown as selected, then the nearby results follow.
        tapMark(5);
        assertEquals("Do not show location", name(0));
        assertEquals("Louvre", name(1));
        assertEquals("Tuileries", name(2));
        assertEquals(View.VISIBLE, place(1).findViewById(iv_selected).getVisibility());
        place(2).performClick();
        idle();
        assertEquals("Tuileries, Paris, Ile-de-France, France", WaterMarkHelper.locationText);
        assertEquals(WaterMarkHelper.locationText, ((LocationSelectEvent) events.get(events.size() - 1)).locationName);
        assertNull(picker());
        tapMark(5);
        // The opt-out row clears the location text before any idle runs.
        place(0).performClick();
        assertEquals("", WaterMarkHelper.locationText);
        idle();

        mark(5).findViewById(iv_watermark_item).performClick();   // the fix is still pending
        // The list is replaced after the tap, so the search below sees "Parc Monceau".
        Places.near = Arrays.asList(place("Tuileries"), place("Parc Monceau"));
        search("Parc");
        Spanned found = (Spanned) ((TextView) place(0).findViewById(tv_poi_item_name)).getText();
        // Row 0's text carries a colour span ending at 4, the length of the query "Parc"; row 1
        // offers the typed text itself.
        assertEquals(4, found.getSpanEnd(found.getSpans(0, 1, ForegroundColorSpan.class)[0]));
        assertEquals("Parc", name(1));
        place(1).performClick();
        // Picking the typed row stores the query unchanged, with no place parts added.
        assertEquals("Parc", WaterMarkHelper.locationText);
        idle();

        tapMark(5);
        // Back is consumed while the picker is open and closes it.
        assertTrue(selector.onBackPressed());
        idle();
        assertNull(picker());
        // The arrow removes the selector from its parent and calls onDismiss once.
        selector.findViewById(ll_watermark_arrow_down).performClick();
        idle();
        assertNull(selector.getParent());
        assertEquals(1, heard[1]);
    }

    @Test
    public void missingPermissionMissingFixAndFailedSearches() throws Exception {
        open(false, false);
        tapMark(5);
        // Without the permission, tapping the location mark first asks for fine location.
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        tapMark(4);
        tapMark(5);
        // With the permission but no last known location, the text falls back to "CAMERA" and the
        // LocationEvent reports failure.
        assertEquals("CAMERA", WaterMarkHelper.locationText);
        assertFalse(((LocationEvent) events.get(0)).isSuccess());
        tapMark(5);
        View failed = picker().findViewById(tv_search_failed);
        // Opening the picker without a location shows its failure view.
        assertEquals(View.VISIBLE, failed.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network, tapping the failure view posts a TipEvent; the network is
        // restored right after.
        failed.performClick();
        assertEquals("TipEvent", events.get(1).id);
        shadowOf(cm).setActiveNetworkInfo(online);
        // A null list makes every Geocoder search throw, and the picker still shows the typed
        // query as its only row.
        Places.near = null;
        search("Parc");
        assertEquals(1, places().getAdapter().getItemCount());
        assertEquals("Parc", name(0));
    }

    @Test
    public void imageViewDrawsTheTextAtTheBottom() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        WaterMarkImageView view = new WaterMarkImageView(RuntimeEnvironment.getApplication());
        // layout gives the view a 400 × 300 size without a measure pass, which centring the text
        // needs.
        view.layout(0, 0, 400, 300);
        view.setDrawText("CAMERA");
        TextHistoryEvent text = draw(view);
        // Without an icon the text is centred: x = (400 − text width) / 2.
        assertEquals((400 - text.paint.measureText("CAMERA")) / 2, text.x, 0.01);
        assertEquals(0.1f, text.paint.getLetterSpacing(), 0);
        assertEquals(res.getDimension(R.dimen.watermark_text_size), text.paint.getTextSize(), 0);
        assertEquals(res.getColor(R.color.watermark_text_color), text.paint.getColor());

        view.setIcon(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.setDrawText("Louvre");
        // With an icon, x = left margin + icon-to-text margin + icon width, with the icon width
        // cut to an int.
        assertEquals(res.getDimension(R.dimen.watermark_icon_left_margin) + res.getDimension(R.dimen.watermark_text_margin_icon)
                + (int) res.getDimension(R.dimen.watermark_icon_width), draw(view).x, 0.01);
        // 5000 'a' characters are far wider than 400 px, so the drawn text is cut and ends in
        // "...".
        view.setDrawText(new String(new char[5000]).replace('\0', 'a'));
        assertTrue(draw(view).text.endsWith("..."));
    }

    private static TextHistoryEvent draw(View view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        // The legacy canvas shadow records draw calls; event 0 is the first text drawn.
        return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnTextEvent(0);
    }
}
