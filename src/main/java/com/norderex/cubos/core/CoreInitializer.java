/*
 * Runs one-time app setup. A background pass initializes the compatibility helper, creates the
 * app's working directories and installs the debug config. A static builder wires the upgrade SDK
 * to the device IDs, the ThreadTasks pool, Logger and StatsReporter. initialize() queues its work
 * on a ThreadTasks thread, while initUpgrade() runs synchronously on whatever thread calls it.
 */
package com.norderex.cubos.core;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norderex.cubos.common.user.UserManager;
import com.norderex.cubos.common.utlis.ChannelUtils;
import com.norderex.cubos.upgrade.UpgradeConfig;
import com.norderex.cubos.upgrade.UpgradeSdk;
import com.lemon.faceu.compatibility.CompatibilityHelper;
import com.lemon.faceu.contants.Constants;
import com.lemon.faceu.datareport.manager.StatsReporter;
import com.lemon.faceu.debug.DebugConfig;
import com.lemon.faceu.debug.DebugTracker;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.report.device.DeviceInfo;
import com.lm.components.thread.ThreadTasks;
import com.lm.components.utils.ProcessUtils;

import java.util.Map;

public class CoreInitializer {

    /**
     * Held only so that initDebugTools can build the DebugConfig from it.
     */
    @NonNull
    private Application app;

    private CoreInitializer(@NonNull Application app) {
        this.app = app;
    }

    /**
     * Returns right away; the three setup steps run in order on a ThreadTasks thread named
     * "startInitialize".
     */
    public static void initialize(final Application app) {
        ThreadTasks.execute(new Runnable() {
            @Override
            public void run() {
                new CoreInitializer(app).runInitTasks();
            }
        }, "startInitialize");
    }

    private void runInitTasks() {
        // The steps run one after another on the same thread with no catch, so an exception in one
        // skips the steps after it.
        initCompatibility();
        createDirectories();
        initDebugTools();
    }

    private void initCompatibility() {
        CompatibilityHelper.getInstance().init();
    }

    private void createDirectories() {
        // The root directory is created first with the extra flag; every other directory goes
        // through ensureDir.
        ProcessUtils.createDir(Constants.ROOT_DIR, true);
        ProcessUtils.ensureDir(Constants.COMMON_DIR);
        ProcessUtils.ensureDir(Constants.IMAGE_CACHE_DIR);
        ProcessUtils.ensureDir(Constants.CACHE_DIR);
        ProcessUtils.ensureDir(Constants.ORIGIN_IMAGE_DIR);
        ProcessUtils.ensureDir(Constants.VIDEO_CACHE_DIR);
        ProcessUtils.ensureDir(Constants.EFFECT_DIR);
        ProcessUtils.ensureDir(Constants.CAPTURE_EFFECT_DIR);
        ProcessUtils.ensureDir(Constants.SKIN_DIR);
        ProcessUtils.ensureDir(Constants.FILTER_DIR);
        ProcessUtils.ensureDir(Constants.BIG_FILE_DIR);
        ProcessUtils.ensureDir(Constants.ALBUM_CROP_DIR);
        ProcessUtils.ensureDir(Constants.CRASH_LOG_DIR);
        ProcessUtils.ensureDir(Constants.GASHAPON_DIR);
        ProcessUtils.ensureDir(Constants.UPLOAD_DIR);
        ProcessUtils.ensureDir(Constants.ALBUM_DIR);
        ProcessUtils.ensureDir(Constants.DOWNLOAD_DIR);
    }

    private void initDebugTools() {
        DebugConfig debugConfig = DebugConfig.create(app);
        DebugTracker.getInstance().setConfig(debugConfig);
    }

    public static void initIfMainProcess(Context applicationContext) {
        if (!isMainProcess(applicationContext)) {

            return;
        }
    }

    /**
     * Matches the main process name and the same name with a ":push" or ":pushservice" suffix. It
     * is therefore true in three processes, unlike CubosApplication's own check, which accepts
     * only the main one.
     */
    private static boolean isMainProcess(Context context) {
        return ProcessUtils.isProcess(context, "com.garreza.camera.youcam.makeup.photo.editor") ||
                ProcessUtils.isProcess(context, "com.garreza.camera.youcam.makeup.photo.editor:push") ||
                ProcessUtils.isProcess(context, "com.garreza.camera.youcam.makeup.photo.editor:pushservice");
    }

    public static void initUpgrade(Application application) {
        UpgradeConfig upgradeConfig =
            new UpgradeConfig() {
                @Override
                public String getDeviceId() {
                    return DeviceInfo.getInstance().getServerDeviceId();
                }

                @Override
                public String getInstallId() {
                    return DeviceInfo.getInstance().getInstallId();
                }
            };
        // The upgrade SDK's background work goes onto ThreadTasks under one fixed thread name.
        upgradeConfig.taskPoster = new UpgradeConfig.UpgradeTaskPoster() {
            @Override
            public void post(Runnable runnable) {
                ThreadTasks.execute(runnable, "iUpgradeTaskPoster");
            }
        };
        upgradeConfig.logger = new UpgradeConfig.UpgradeLogger() {
            @Override
            public void info(String tag, String message, @Nullable Throwable throwable) {
                Logger.i(tag, message);
            }

            @Override
            public void warn(String tag, @NonNull Throwable throwable) {

            }

            @Override
            public void error(String tag, String message, @Nullable Throwable throwable) {
                // Picks the Logger overload by whether a throwable was given, so a null throwable
                // is never passed on.
                if (throwable == null) {
                    Logger.e(tag, message);
                } else {
                    Logger.e(tag, message, throwable);
                }
            }

            @Override
            public void track(String eventName, Map<String, String> params) {
                StatsReporter.getInstance().report(eventName, params);
            }

            @Override
            public void trackEvent(String eventName) {
                StatsReporter.getInstance().report(eventName);
            }
        };
        // The remaining fields are plain values, set once; the user state is read at the moment
        // init runs.
        upgradeConfig.userState = UserManager.getInstance().getUserState();
        upgradeConfig.versionName = "5.1.4";
        upgradeConfig.application = application;
        upgradeConfig.aid = Constants.AID;
        upgradeConfig.appName = Constants.APP_NAME;
        upgradeConfig.channel = ChannelUtils.getChannel(application);
        UpgradeSdk.getInstance().init(upgradeConfig);
    }

    public static void initLater(Context applicationContext) {
    }
}
