/*
 * Tests that LocationStickerHelper.locate acts only for stored effects flagged as location
 * stickers. For a flagged effect it requests location through an activity result, shows a
 * ConfirmDialog after a granted result while the device cannot locate, and reports the city once
 * it can. The place and thread-task shadows, and the placeDevice and idle helpers, come from
 * WaterMarkPickerTest.
 */
package com.norderex.cubos.core.deeplink;

import android.app.*;
import android.content.Intent;

import com.lemon.faceu.uimodule.view.ConfirmDialog;
import com.lm.components.thread.ShadowThreadTasks;
import com.norderex.cubos.business.decorate.WaterMarkPickerTest;
import com.norderex.cubos.common.effectstg.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WaterMarkPickerTest.Places.class, ShadowThreadTasks.class})
public class WaterMarkLocationStickerTest {

    @Test
    public void locatesOnlyForLocationStickers() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Three effects are stored; 8 gets 0 as the last constructor argument and the others 1,
        // while 9 is never stored.
        for (long id : new long[]{-413, 7, 8}) {
            EffectStorage.getInstance().putEffectInfo(new EffectInfo(id, "", "", "", 1, id == 8 ? 0 : 1));
        }
        final List<String> heard = new ArrayList<>();
        LocationStickerHelper.LocationCallback callback = new LocationStickerHelper.LocationCallback() {
            public void onLocating() { heard.add("locating"); }
            public void onCityLocated(String city) { heard.add(city); }
        };
        LocationStickerHelper helper = new LocationStickerHelper(activity, activity);
        WaterMarkPickerTest.placeDevice(false, true);
        // -413 is stored with the same flag as 7, yet like 8 and the unknown 9 it starts nothing
        // and calls back nothing.
        helper.locate(-413, callback);
        helper.locate(8, callback);
        helper.locate(9, callback);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(heard.isEmpty());

        // Only 7 reaches the callback and starts an activity for result.
        helper.locate(7, callback);
        WaterMarkPickerTest.idle();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList("locating"), heard);
        // A granted result while the device still cannot locate ends in a showing ConfirmDialog,
        // not a city.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
        WaterMarkPickerTest.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());

        WaterMarkPickerTest.placeDevice(true, true);
        // Once the device can locate, this call adds only "Paris": no second "locating" is
        // reported.
        helper.locate(7, callback);
        WaterMarkPickerTest.idle();
        assertEquals(Arrays.asList("locating", "Paris"), heard);
    }
}
