/*
 * Starts the app process: it applies the saved language to the base context, records startup
 * timestamps in PerfTimer, then branches on the process name. The main process runs logging,
 * native-library loading, device reporting, core setup, receivers, crash and performance
 * monitoring and the upgrade setup in a fixed order. Other processes get only a delayed minimal
 * init. The static instance set in onCreate is what getContext() hands out as the app context.
 */
package com.norderex.cubos.core;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.norderex.cubos.common.download.DownloadCompleteReceiver;
import com.norderex.cubos.core.device.DeviceReporter;
import com.lemon.faceu.contants.Constants;
import com.lemon.faceu.datareport.manager.StatsPltf;
import com.lemon.faceu.datareport.manager.StatsReporter;
import com.lemon.faceu.debug.DebugTracker;
import com.lemon.faceu.ktmain.MainKt;
import com.lemon.faceu.performance.PerfTimer;
import com.lemon.faceu.performance.PerformanceListener;
import com.lemon.faceu.performance.PerformanceMonitor;
import com.lemon.faceu.plugin.camera.config.CameraPlugin;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.ltcommon.crash.CrashReporter;
import com.lm.components.log.LogManager;
import com.lm.components.thread.ThreadTasks;
import com.lm.components.utils.PrefUtils;
import com.lm.components.utils.ProcessUtils;

import java.util.HashMap;

public class CubosApplication extends Application {

    private static final String LOGTAG = "FuApplication";

    /**
     * Null until onCreate has run past super.onCreate(), so callers reading it earlier get null.
     */
    static CubosApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping before super means this application's resources already use the saved language
        // on API 24 and above.
        super.attachBaseContext(LocaleHelper.wrapContext(base));
        PerfTimer.attachTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate() {
        PerfTimer.onCreateTime = System.currentTimeMillis();
        // The trace is ended inside initComponents, just before the receivers are registered.
        DebugTracker.getInstance().startTrace("application_oncreate_time");
        super.onCreate();
        instance = this;

        prepareStartup();

        if (!isMainProcess()) {
            // other processes wait 10 000 ms, then do only a minimal init; the wait is posted, so
            // it does not block that process's main thread inside onCreate.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    initInSubProcess();
                }
            }, 10 * 1000);
            return;
        }

        // In this branch the process name has already matched the main process, so
        // initIfMainProcess's own check also passes.
        CoreInitializer.initIfMainProcess(this);

        initComponents();
        CoreInitializer.initLater(this);

        // The completion time is stamped before the locale update, so that update is not counted
        // in the measured startup.
        PerfTimer.onCreateCompletedTime = System.currentTimeMillis();
        //apply locale
        LocaleHelper.setAppLocale(this, LocaleHelper.getSavedLanguage(this));
    }

    private void prepareStartup() {
    }

    private void initComponents() {
        LogManager.getInstance().init();
        loadNativeLibs();

        MainKt.init(this, Constants.APP_NAME);

        new DeviceReporter(this).report();

        // Hands off to CoreInitializer's background thread; the steps after this line do not wait
        // for it.
        CoreInitializer.initialize(instance);
        PrefUtils.deletePrefs("pref_bugly_dev_device_config");

        PrefUtils.deletePrefs("pref_debug_tinker_config");
        DebugTracker.getInstance().endTrace("application_oncreate_time");
        registerReceivers();

        CrashReporter.getInstance().init(this);

        PerformanceMonitor.init(new PerformanceListener() {
            @NonNull
            @Override
            public Context getContext() {
                return instance;
            }

            @Override
            public void runTask(@NonNull Runnable runnable, @NonNull String name) {
                ThreadTasks.execute(runnable, name);
            }

            @Override
            public void reportEvent(@NonNull String eventName, HashMap<String, Object> data) {
                // Each performance event is reported with an empty platform array.
                StatsReporter.getInstance().report(eventName, data, new StatsPltf[0]);
            }
        });

        enableCameraPlugin();

        // Upgrade setup runs on its own worker thread, after all other main-process setup has been
        // started.
        ThreadTasks.execute(new Runnable() {
            @Override
            public void run() {
                CoreInitializer.initUpgrade(CubosApplication.this);
            }
        }, "initUpgrade");
    }

    private void loadNativeLibs() {
        // Both libraries share one try. If the first fails to load, the second is not attempted,
        // and the error is logged instead of crashing startup.
        try {
            System.loadLibrary("ffmpeg");
            System.loadLibrary("fumedia");
        } catch (UnsatisfiedLinkError e) {
            Logger.e(LOGTAG, "load ffmpeg so error", e);
        }
    }

    private void initInSubProcess() {
        LogManager.getInstance().init();
        CoreInitializer.initIfMainProcess(this);
    }

    /**
     * Both receivers are registered on the application context and never unregistered, so they
     * live as long as the process.
     */
    private void registerReceivers() {
        // 注册广播监听下载是否成功的消息广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        getApplicationContext().registerReceiver(new DownloadCompleteReceiver(), intentFilter);

        // 监听亮屏或网络变化
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Screen-on broadcasts also reach NetworkChangeReceiver, though it acts only on
        // connectivity changes.
        networkFilter.addAction("android.intent.action.SCREEN_ON");
        this.getApplicationContext().registerReceiver(new NetworkChangeReceiver(), networkFilter);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        StatsReporter.getInstance().onDestroy();
    }

    public static Context getContext() {
        return instance;
    }

    private boolean isMainProcess() {
        // Only the exact main process name matches; suffixed processes such as ":push" take the
        // sub-process branch in onCreate.
        return ProcessUtils.isProcess(this, "com.garreza.camera.youcam.makeup.photo.editor");
    }

    private void enableCameraPlugin() {
        CameraPlugin.setEnabled(true);
    }
}
