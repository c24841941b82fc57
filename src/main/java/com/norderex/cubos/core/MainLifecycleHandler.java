/*
 * Handles the main page lifecycle. On create it starts tracing, schedules keep-alive, preloads
 * helpers and subscribes to auth events. On resume it checks for upgrades and refreshes the global
 * config when the login flag is false or the last refresh is over an hour old. On destroy it runs
 * app-close handling and unsubscribes. lastActiveTime and firstFrameDrawn are static, shared by
 * every instance for the life of the process, and onPageCreate and onPageDestroy must be paired so
 * the auth listener is added and removed once.
 */
package com.norderex.cubos.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.maya_faceu_android.record.RecordCallback;
import com.norderex.cubos.common.events.PageCreateEvent;
import com.norderex.cubos.common.lifecycle.AppCloseHelper;
import com.norderex.cubos.common.storage.KvStore;
import com.norderex.cubos.common.user.UserManager;
import com.norderex.cubos.followingshot.helper.FollowingShotHelper;
import com.norderex.cubos.upgrade.UpgradeChecker;
import com.lemon.faceu.app.startup.StartupHelper;
import com.lemon.faceu.datareport.manager.StatsReporter;
import com.lemon.faceu.datareport.params.ReportParams;
import com.lemon.faceu.debug.DebugTracker;
import com.lemon.faceu.keepalive.KeepAliveManager;
import com.lemon.faceu.openglfilter.gpuimage.config.GpuImageConfig;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.report.device.DeviceInfo;
import com.lm.components.thread.event.Event;
import com.lm.components.thread.event.EventBus;
import com.lm.components.thread.event.EventListener;

public class MainLifecycleHandler {

    /**
     * Sampled in onPageCreate; onPageResume sets it true at its first refresh, so the
     * not-logged-in path runs at most once per instance.
     */
    private boolean loggedIn;
    private Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            runKeepAlive();
        }
    };

    public void onPageCreate() {
        long startTime = SystemClock.uptimeMillis();
        loggedIn = UserManager.getInstance().isLoggedIn();
        DebugTracker.getInstance().startTrace("mainActivity_launch_time");
        StatsReporter.getInstance().report("main_activity_onCreate");

        // Keep-alive starts 3000 ms after creation on the main thread, and is started again on
        // every resume.
        new Handler(Looper.getMainLooper()).postDelayed(keepAliveTask, 3000);
        EventBus.getInstance().post(new PageCreateEvent());

        FollowingShotHelper.init();
        FollowingShotHelper.preload();
        // MessageQueue access through getQueue() needs API 23, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerIdleHandlers();
        }

        StartupHelper.onMainPageCreate();

        EventBus.getInstance().register("AuthStatusEvent", authEventListener);

        Logger.i("FuLifeCycleCompatible",
                "onPageCreate stop, duration = " + (SystemClock.uptimeMillis() - startTime));
    }

    public void onPageResume() {
        if (UserManager.getInstance().shouldCheckUpgrade()) {
            UpgradeChecker.check();
        }
        // lastActiveTime starts at 0, so the first resume in a process always refreshes. Example:
        // while the flag is true, resuming 30 minutes after a refresh skips it, and resuming after
        // 61 minutes refreshes again.
        if (System.currentTimeMillis() - lastActiveTime > 60 * 60 * 1000 || !loggedIn) {
            boolean newUser = UserManager.getInstance().isNewUser();
            if (!loggedIn && !newUser) {
                // A user who is neither logged in nor new is given user type "2" before the
                // refresh.
                UserManager.getInstance().setUserType("2");
            }
            loggedIn = true;
            new GlobalConfigScene().requestConfig(775);
            lastActiveTime = System.currentTimeMillis();
        }
        GpuImageConfig.pageResumed = true;
        KeepAliveManager.start(UserManager.getInstance().getContext());
    }

    public void onPageDestroy() {
        AppCloseHelper.onAppClose(CubosApplication.getContext());

        EventBus.getInstance().unregister("AuthStatusEvent", authEventListener);
    }

    private void runKeepAlive() {
        KeepAliveManager.start(UserManager.getInstance().getContext());
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void registerIdleHandlers() {
        Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                KvStore.getInstance().flush();
                return false;
            }
        });

        Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                String serverDeviceId = DeviceInfo.getInstance().getServerDeviceId();
                if (TextUtils.isEmpty(serverDeviceId)) {
                    return false;
                }

                return false;
            }
        });
    }

    private static long lastActiveTime;

    private static boolean firstFrameDrawn;
    public void notifyFirstFrame() {
        // Fires the callback at most once per process. The flag is set only when a RecordCallback
        // was found, so calls made before that service exists are retried on the next call.
        if (firstFrameDrawn) {
            return;
        }
        final RecordCallback recordCallback = my.maya.android.sdk.service_seek.ServiceLocator.getService(RecordCallback.class);
        if (recordCallback != null) {
            // Posted to the main looper, so the callback runs later even when this method is
            // called on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    recordCallback.onFirstFrameDraw();
                }
            });
            firstFrameDrawn = true;
            Logger.i("FuLifeCycleCompatible", "callback onFirstFrameDraw");
        }
    }

    /**
     * On any AuthStatusEvent it re-requests all config types, refreshes the report params, zeroes
     * two pairs of store entries and marks UserManager as needing a refresh.
     */
    private EventListener authEventListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            new GlobalConfigScene().requestConfig(775);
            ReportParams.refresh();
            Logger.i("FuLifeCycleCompatible", "update effect struct");
            KvStore.getInstance().setLong(20204, 0L);
            KvStore.getInstance().setInt(20214, 0);
            Logger.i("FuLifeCycleCompatible", "update filter struct");
            KvStore.getInstance().setLong(1013, 0L);
            KvStore.getInstance().setInt(1014, 0);
            Logger.i("FuLifeCycleCompatible", "login event listener");
            UserManager.getInstance().setNeedRefresh(true);
        }
    };
}
