package com.norderex.cubos.business.scoreguide;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lemon.faceu.facade.R;
import com.lm.components.thread.ShadowThreadTasks;
import com.lm.components.utils.ProcessUtils;
import com.norderex.MyMainActivity;
import com.norderex.cubos.common.storage.KvStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowThreadTasks.class)
public class ScoreGuideTest {
    private static final long DAY = 86400000L;
    private static final String DAYS = "sys_daily_active_time";

    private final KvStore kv = KvStore.getInstance();
    private final long today = ProcessUtils.getDayTimestamp(new Date());
    private ActivityController<MyMainActivity> controller;

    @Before
    public void newProcess() throws Exception {
        // Each test is a new app start; the tracker's in-memory day starts at 0 in each process.
        Field last = ScoreGuideTracker.class.getDeclaredField("lastActiveDay");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Brings the app to the foreground (after sending it to the background) and lets the tracker run. */
    private String activate() {
        if (controller != null) {
            controller.pause().stop();
        }
        controller = Robolectric.buildActivity(MyMainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return kv.getString(DAYS);
    }

    private Dialog show() {
        Dialog before = ShadowDialog.getLatestDialog();
        new ScoreGuideManager(controller.get()).showScoreGuideIfNeeded();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != before && dialog != null && dialog.isShowing() ? dialog : null;
    }

    private boolean reported(String event, String clickType) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsReporter")) {
            if (item.msg.contains("\"event\":\"" + event + "\"")
                    && (clickType == null || item.msg.contains("\"click_type\":\"" + clickType + "\""))) {
                return true;
            }
        }
        return false;
    }

    private void readyToShow() {
        kv.setInt("sys_already_scored", 0);
        kv.setInt("sys_score_guide_cancel_times", 0);
        kv.setLong("sys_score_guide_last_show_time", 0L);
        kv.setString(DAYS, (today - 2 * DAY) + "," + (today - DAY) + "," + today);
    }

    @Test
    public void dialogShowsOnceTheRulesHold() throws Exception {
        kv.setString(DAYS, (today - 2 * DAY) + "," + (today - DAY));
        assertEquals((today - 2 * DAY) + "," + (today - DAY) + "," + today, activate());
        ScoreGuideManager manager = new ScoreGuideManager(controller.get());
        for (int i = 0; i < 6; i++) {
            manager.incrementPictureSaveTimes();
        }
        assertNull(show());
        manager.incrementPictureSaveTimes();
        manager.incrementPictureSaveTimes();
        assertEquals(7, kv.getInt("sys_picture_save_times", 0));

        Dialog dialog = show();
        assertTrue(dialog instanceof ScoreGuideConfirmDialog);
        assertNotNull(dialog.findViewById(R.id.tv_confirm_dialog_content));
        assertEquals("Enjoying the app? Please rate it in the store.",
                ((TextView) dialog.findViewById(R.id.tv_confirm_dialog_content)).getText().toString());
        assertEquals("Not now", ((TextView) dialog.findViewById(R.id.tv_confirm_dialog_cancel)).getText().toString());
        assertEquals("Rate now", ((TextView) dialog.findViewById(R.id.tv_confirm_dialog_confirm)).getText().toString());
        assertEquals(today, kv.getLong("sys_score_guide_last_show_time", 0L));
        assertTrue(reported("show_store_ratings_popup", null));
    }

    @Test
    public void eachRuleStopsTheDialog() throws Exception {
        activate();
        kv.setInt("sys_picture_save_times", 7);
        readyToShow();
        kv.setInt("sys_already_scored", 1);
        assertNull(show());
        readyToShow();
        kv.setInt("sys_score_guide_cancel_times", 2);
        assertNull(show());
        readyToShow();
        kv.setLong("sys_score_guide_last_show_time", today - 29 * DAY);
        assertNull(show());
        readyToShow();
        kv.setString(DAYS, "");
        assertNull(show());
        kv.setString(DAYS, (today - DAY) + "," + today);
        assertNull(show());
        kv.setString(DAYS, (today - 7 * DAY) + "," + (today - DAY) + "," + today);
        assertNull(show());
        readyToShow();
        kv.setInt("sys_picture_save_times", 6);
        assertNull(show());
        kv.setInt("sys_picture_save_times", 7);
        kv.setLong("sys_score_guide_last_show_time", today - 30 * DAY);
        assertNotNull(show());
        // Shown today: not again within 30 days.
        assertNull(show());
        controller.get().finish();
        readyToShow();
        assertNull(show());
    }

    @Test
    public void trackerKeepsTheThreeLatestDistinctDays() throws Exception {
        long a = today - 5 * DAY, b = today - 4 * DAY, c = today - 3 * DAY;
        assertEquals(String.valueOf(today), activate());
        newProcess();
        kv.setString(DAYS, a + "," + b + "," + c);
        assertEquals(b + "," + c + "," + today, activate());
        newProcess();
        assertEquals(b + "," + c + "," + today, activate());
        newProcess();
        kv.setString(DAYS, a + "," + b);
        kv.setInt("sys_already_scored", 1);
        assertEquals(a + "," + b, activate());
        kv.setInt("sys_already_scored", 0);
        kv.setInt("sys_score_guide_cancel_times", 2);
        assertEquals(a + "," + b, activate());
    }

    @Test
    public void theThreeButtons() throws Exception {
        activate();
        kv.setInt("sys_picture_save_times", 7);
        readyToShow();
        show().findViewById(R.id.tv_confirm_dialog_confirm).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("market://details?id=com.garreza.camera.youcam.makeup.photo.editor", store.getDataString());
        assertEquals(1, kv.getInt("sys_already_scored", 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(reported("click_store_ratings_popup", "score"));

        readyToShow();
        show().findViewById(R.id.tv_confirm_dialog_cancel).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, kv.getInt("sys_score_guide_cancel_times", 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(reported("click_store_ratings_popup", "feedback"));
        assertFalse(reported("click_store_ratings_popup", "cancel"));

        readyToShow();
        show().onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, kv.getInt("sys_score_guide_cancel_times", 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(reported("click_store_ratings_popup", "cancel"));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
