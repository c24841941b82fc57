/*
 * Reads the configuration UpgradeSdk.init stored, records the check time in KvStore, then posts a
 * log line of the app's identity and user state to the configuration's task poster.
 */
package com.norderex.cubos.upgrade;

import com.norderex.cubos.common.storage.KvStore;
import com.lemon.faceu.sdk.utils.Logger;

/**
 * Runs an upgrade check with the configuration UpgradeSdk keeps. With no upgrade server, the
 * check is its log line; its time is recorded for UserManager.shouldCheckUpgrade.
 */
public class UpgradeChecker {
    private static final String TAG = "UpgradeChecker";
    public static final String KEY_LAST_UPGRADE_CHECK = "sys_last_upgrade_check_time";

    public static void check() {
        final UpgradeConfig config = UpgradeSdk.getInstance().getConfig();
        // Before UpgradeSdk.init the check only warns, and no check time is stored.
        if (config == null) {
            Logger.w(TAG, "check: UpgradeSdk not initialised");
            return;
        }
        // Stored before posting, so the time counts even if the posted task runs late or not at
        // all.
        KvStore.getInstance().setLong(KEY_LAST_UPGRADE_CHECK, System.currentTimeMillis());
        config.taskPoster.post(new Runnable() {
            @Override
            public void run() {
                config.logger.info(TAG, "check: version " + config.versionName
                        + ", channel " + config.channel
                        + ", device " + config.getDeviceId()
                        + ", install " + config.getInstallId()
                        + ", logged in " + config.userState.isLoggedIn()
                        + ", user type " + config.userState.getUserType()
                        + ": no upgrade server, nothing to fetch", null);
            }
        });
    }
}
