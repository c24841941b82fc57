/*
 * Tests two share helpers. GifStatsReporter events must carry the filter set through
 * FilterReportHelper plus the effect, speed and platform passed in; each event is compared as a
 * map string through the event helper from ShareInitializerTest. DouyinShareChecker must answer
 * true only while the remote setting is on and the package com.ss.android.ugc.aweme is installed.
 */
package com.norderex.cubos.business.decorate;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.lemon.faceu.filter.report.FilterReportHelper;
import com.norderex.cubos.business.remotesettings.RemoteSettingsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.norderex.cubos.core.share.ShareInitializerTest.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDecorateTest {

    @Test
    public void gifEventsCarryFilterEffectSpeedAndPlatform() throws Exception {
        // Sets the filter id and name that every later paramsV2 event copies.
        FilterReportHelper.setCurrentFilter("f1", "Soft");
        GifStatsReporter.reportGifClick(true);
        assertEquals("{@=[], 状态=打开}", event("gif_click_entry"));
        // The empty effect argument shows up as null in the reported map.
        GifStatsReporter.reportRecordStart("");
        assertEquals("{@=[], filter_id=f1, filter_name=Soft, 特效=null}", event("gif_start_record_paramsV2"));
        GifStatsReporter.reportSave("e1", "2x");
        assertEquals("{@=[], filter_id=f1, filter_name=Soft, 特效=e1, 速度=2x}", event("gif_save_paramsV2"));
        GifStatsReporter.reportShare("e2", "feed", "1x");
        assertEquals("{@=[], filter_id=f1, filter_name=Soft, 平台=feed, 特效=e2, 速度=1x}", event("gif_share_paramsV2"));
        GifStatsReporter.reportEmojiEdit("crop");
        // Only this event's first entry lists a target; all the others carry an empty list.
        assertEquals("{@=[\"TOUTIAO\"], click=crop}", event("click_gif_emoji_edit_page_option"));
    }

    @Test
    public void douyinShareFollowsTheSettingAndTheInstalledApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemoteSettingsManager.onSettingsReceived(new JSONObject("{douyin_share_settings:{douyin_show_open:true}}"));
        // The setting is on but the package is not installed yet, so the answer is false.
        assertFalse(DouyinShareChecker.canShareToDouyin(app));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.ss.android.ugc.aweme";
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(DouyinShareChecker.canShareToDouyin(app));
        RemoteSettingsManager.onSettingsReceived(new JSONObject("{douyin_share_settings:{douyin_show_open:false}}"));
        // The package is still installed but the setting is off, so both conditions are needed.
        assertFalse(DouyinShareChecker.canShareToDouyin(app));
    }
}
