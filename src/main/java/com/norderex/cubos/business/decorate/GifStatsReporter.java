/*
 * Sends analytics events for the animated-photo feature through the shared StatsReporter. Each
 * public method builds a string map of parameters and reports it under one fixed event name. The
 * record-start, save and share events all start from buildParams, so they carry the same filter
 * fields and effect entry before adding their own keys.
 */
package com.norderex.cubos.business.decorate;

import android.text.TextUtils;

import com.lemon.faceu.datareport.manager.StatsPltf;
import com.lemon.faceu.datareport.manager.StatsReporter;
import com.lemon.faceu.filter.report.FilterReportHelper;

import java.util.HashMap;

public class GifStatsReporter {

    /**
     * Fills a fresh map with whatever filter fields appendFilterParams adds, then stores the
     * effect. A null or empty effect is written as the literal text "null", so the key is present
     * in every event built here.
     */
    private static HashMap<String, String> buildParams(String effect) {
        HashMap<String, String> map = FilterReportHelper.appendFilterParams(new HashMap<String, String>());
        map.put("特效", TextUtils.isEmpty(effect) ? "null" : effect);
        return map;
    }

    /**
     * 动态照片打开开关
     */
    public static void reportGifClick(boolean open) {
        // This event skips buildParams, so it carries only the on/off state and no filter fields.
        HashMap<String, String> map = new HashMap<>();
        map.put("状态", open ? "打开" : "关闭");
        StatsReporter.getInstance().reportEvent("gif_click_entry", map, new StatsPltf[0]);
    }

    public static void reportRecordStart(String effect) {
        HashMap<String, String> map = buildParams(effect);
        StatsReporter.getInstance().reportEvent("gif_start_record_paramsV2", map, new StatsPltf[0]);
    }

    public static void reportSave(String effect, String speed) {
        HashMap<String, String> map = buildParams(effect);
        // Speed is stored as given, without the null substitution that buildParams applies to the
        // effect.
        map.put("速度", speed);
        StatsReporter.getInstance().reportEvent("gif_save_paramsV2", map, new StatsPltf[0]);
    }

    public static void reportShare(String effect, String platform, String speed) {
        HashMap<String, String> map = buildParams(effect);
        // Platform and speed are stored as given; the effect entry comes from buildParams.
        map.put("平台", platform);
        map.put("速度", speed);
        StatsReporter.getInstance().reportEvent("gif_share_paramsV2", map, new StatsPltf[0]);
    }

    public static void reportEmojiEdit(String params) {
        HashMap<String, String> map = new HashMap<>();
        map.put("click", params);
        // Unlike the other events, this one names the TOUTIAO platform explicitly instead of
        // passing an empty array.
        StatsReporter.getInstance().reportEvent("click_gif_emoji_edit_page_option", map, new StatsPltf[]{StatsPltf.TOUTIAO});
    }
}
