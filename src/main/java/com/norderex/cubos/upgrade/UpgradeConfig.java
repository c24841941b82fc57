/*
 * Filled in by the app and passed to UpgradeSdk.init. Its public fields are read directly, and the
 * abstract ids are asked for only when a check runs.
 */
package com.norderex.cubos.upgrade;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norderex.cubos.common.user.UserManager;

import java.util.Map;

/**
 * What the upgrade check needs from the app: identity, a thread to run on and a logger.
 */
public abstract class UpgradeConfig {
    public UpgradeTaskPoster taskPoster;
    public UpgradeLogger logger;
    public UserManager.UserState userState;
    public String versionName;
    public Application application;
    public int aid;
    public String appName;
    public String channel;

    /**
     * Called on the task poster's thread during a check, not at init.
     */
    public abstract String getDeviceId();

    public abstract String getInstallId();

    /**
     * Decides which thread a check's work runs on; UpgradeChecker hands it one task per check.
     */
    public interface UpgradeTaskPoster {
        void post(Runnable runnable);
    }

    public interface UpgradeLogger {
        void info(String tag, String message, @Nullable Throwable throwable);

        void warn(String tag, @NonNull Throwable throwable);

        void error(String tag, String message, @Nullable Throwable throwable);

        void track(String eventName, Map<String, String> params);

        void trackEvent(String eventName);
    }
}
