/*
 * Records the days on which the app becomes active, for ScoreGuideManager's rating-prompt check.
 * init subscribes to AppStateObserver's active-state stream on the main thread. Each active event
 * hands off to a background task that appends today's day timestamp to the comma-separated list
 * under "sys_daily_active_time", keeping at most three entries. Recording stops once the app is
 * rated or the prompt has been cancelled twice.
 */
package com.norderex.cubos.business.scoreguide;

import android.text.TextUtils;

import com.norderex.cubos.common.storage.KvStore;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.ltcommon.util.AppStateObserver;
import com.lm.components.thread.ThreadTasks;
import com.lm.components.utils.ProcessUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Date;

public class ScoreGuideTracker {
    private static ScoreGuideTracker instance;

    public static ScoreGuideTracker getInstance() {
        if (instance == null) {
            instance = new ScoreGuideTracker();
        }
        return instance;
    }

    private io.reactivex.disposables.Disposable activeDisposable;

    public void init() {
        // Disposing any earlier subscription first keeps repeated init calls from recording each
        // activation twice.
        stop();
        activeDisposable = AppStateObserver.instance.observeActiveState().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isActive) throws Exception {
                onActiveChanged(isActive);
            }

            public void onActiveChanged(boolean bActive) {
                if (bActive) {
                    recordDailyActive();
                } else {
                    onInactive();
                }
            }
        });
    }

    private void onInactive() {

    }

    /**
     * Static and in memory only, so it skips repeat activations on the same day within one
     * process; after a restart it is 0 and the stored list is checked instead.
     */
    private static long lastActiveDay;

    private void recordDailyActive() {
        ThreadTasks.execute(new Runnable() {
            @Override
            public void run() {
                if (KvStore.getInstance().getInt("sys_already_scored", 0) == 1 || KvStore.getInstance().getInt("sys_score_guide_cancel_times", 0) >= 2) {
                    return;
                }
                long todayTs = ProcessUtils.getDayTimestamp(new Date());
                if (lastActiveDay == todayTs) {
                    return;
                }
                String todayTSString = String.valueOf(todayTs);
                String dailyActiveTime = KvStore.getInstance().getString("sys_daily_active_time");
                if (!TextUtils.isEmpty(dailyActiveTime)) {
                    // Guards against adding the same day twice, such as after a process restart.
                    if (!dailyActiveTime.contains(todayTSString)) {
                        String[] times = dailyActiveTime.split(",");
                        // Example: with "a,b" stored, today t gives "a,b,t"; with "a,b,c" it drops
                        // everything up to the first comma and gives "b,c,t", so the oldest day
                        // goes.
                        if (times.length < 3) {
                            dailyActiveTime = dailyActiveTime.concat(",").concat(todayTSString);
                        } else {
                            // 只保留最近三个活跃日，去掉最早的一个
                            dailyActiveTime = dailyActiveTime.substring(dailyActiveTime.indexOf(",") + 1, dailyActiveTime.length())
                                    .concat(",")
                                    .concat(todayTSString);
                        }
                        KvStore.getInstance().setString("sys_daily_active_time", dailyActiveTime);
                    }
                } else {
                    dailyActiveTime = todayTSString;
                    KvStore.getInstance().setString("sys_daily_active_time", dailyActiveTime);
                }
                Logger.d("ScoreGuide", "dailyActiveTime = " + dailyActiveTime);
                // Set only after the list is saved or found to hold today already.
                lastActiveDay = todayTs;
            }
        }, "score-guide-foreground");

    }

    private void stop() {
        if (activeDisposable != null) {
            activeDisposable.dispose();
            activeDisposable = null;
        }
    }

}
