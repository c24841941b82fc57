/*
 * Decides when to show the store rating prompt, using counters kept in KvStore and the active-day
 * list that ScoreGuideTracker writes under "sys_daily_active_time". Callers bump the picture-save
 * count. showScoreGuideIfNeeded then requires at least seven saves, no rating yet, fewer than two
 * cancels, thirty days since the last showing and three recent active days within a week. The
 * dialog's outcome is written back: confirm marks the app rated and opens the store page, while
 * the cancel button or a back/outside cancel raises the cancel count, so two cancels end the
 * prompt for good.
 */
package com.norderex.cubos.business.scoreguide;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.norderex.cubos.common.storage.KvStore;
import com.lemon.faceu.datareport.manager.StatsPltf;
import com.lemon.faceu.datareport.manager.StatsReporter;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.utils.ProcessUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ScoreGuideManager {

    private Context mContext;

    public ScoreGuideManager(Context context) {
        mContext = context;
    }

    public void incrementPictureSaveTimes() {
        int save_times = KvStore.getInstance().getInt("sys_picture_save_times", 0);
        // Capped at 7, the same value showScoreGuideIfNeeded requires, so the stored count stays
        // small however many pictures are saved.
        if (save_times < 7) {
            save_times++;
            KvStore.getInstance().setInt("sys_picture_save_times", save_times);
        }
    }

    public void showScoreGuideIfNeeded() {
        if (KvStore.getInstance().getInt("sys_already_scored", 0) == 1 || KvStore.getInstance().getInt("sys_score_guide_cancel_times", 0) >= 2) {
            return;
        }
        if (KvStore.getInstance().getInt("sys_picture_save_times", 0) < 7) {
            return;
        }
        long todayTs = ProcessUtils.getDayTimestamp(new Date());
        // Defaults to 0 when the prompt has never been shown, so the thirty-day check passes the
        // first time.
        long lastShowTime = KvStore.getInstance().getLong("sys_score_guide_last_show_time", 0l);
        // 30 天内不重复弹出
        if (todayTs - lastShowTime < 2592000000L) {
            return;
        }

        String dailyActiveTime = KvStore.getInstance().getString("sys_daily_active_time");
        if (!TextUtils.isEmpty(dailyActiveTime)) {
            String[] times = dailyActiveTime.split(",");
            if (times.length < 3) {
                return;
            }
            // String sort matches numeric order here because the day timestamps in milliseconds
            // have the same number of digits. Example: active days 1, 3 and 6 of a month give a
            // 5-day span and the dialog shows; days 1, 4 and 9 span 8 days and it does not.
            Arrays.sort(times);
            long oldestTime = Long.parseLong(times[0]);
            long latestTime = Long.parseLong(times[2]);
            // 最近三个活跃日都在 7 天之内
            if (latestTime - oldestTime < DateUtils.WEEK_IN_MILLIS) {
                showScoreDialog();
                Logger.d("ScoreGuide", "show dialog--------");
            }
        }
    }

    private void showScoreDialog() {
        // mContext must be an Activity for this cast; a finishing activity gets no dialog and the
        // last-show time is left unchanged.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        ScoreGuideConfirmDialog dialog = new ScoreGuideConfirmDialog(mContext);
        dialog.setConfirmClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // A null package means no store app is forced, and the web fallback in
                // launchAppDetail, which needs the Play Store package, is skipped.
                launchAppDetail(mContext, null);
                KvStore.getInstance().setInt("sys_already_scored", 1);
                dialog.dismiss();
                reportClickType("score");
            }
        });
        dialog.setCancelClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                increaseCancelTimes();
                readStoreFeedback();
                dialog.dismiss();
                reportClickType("feedback");
            }
        });
        // Fires when the dialog is cancelled by back or an outside touch; the buttons close it
        // with dismiss(), which does not trigger this, so each path counts one cancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                increaseCancelTimes();
                reportClickType("cancel");
            }
        });
        dialog.show();
        // Stored through getDayTimestamp like todayTs, so both sides of the thirty-day check use
        // the same day-based value.
        KvStore.getInstance().setLong("sys_score_guide_last_show_time", ProcessUtils.getDayTimestamp(new Date()));
        StatsReporter.getInstance().report("show_store_ratings_popup", StatsPltf.TOUTIAO);
    }


    private void launchAppDetail(Context context, String marketPackage) {
        try {
            Uri uri = Uri.parse("market://details?id=com.garreza.camera.youcam.makeup.photo.editor");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // 指定了 Google Play 但无法打开时，改为打开网页版商店详情页
            if ("com.android.vending".equals(marketPackage)) {
                try {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.garreza.camera.youcam.makeup.photo.editor");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e1) {
                }
            }
            Logger.e("ScoreGuide", "error at launchAppDetail :" + e.getMessage());
        }
    }

    private void readStoreFeedback() {
        KvStore.getInstance().getString(21011);
    }

    private void increaseCancelTimes() {
        int cancelTimes = KvStore.getInstance().getInt("sys_score_guide_cancel_times", 0);
        cancelTimes++;
        KvStore.getInstance().setInt("sys_score_guide_cancel_times", cancelTimes);
    }

    private void reportClickType(String clickType) {
        Map<String, String> extra = new HashMap<>();
        extra.put("click_type", clickType);
        StatsReporter.getInstance().report("click_store_ratings_popup", extra, new StatsPltf[]{StatsPltf.TOUTIAO});
    }

}
