/*
 * Process-wide holder of a single UpgradeConfig; init replaces any earlier one, and config.logger
 * must be set before init because it is used at once.
 */
package com.norderex.cubos.upgrade;

/**
 * Keeps the upgrade configuration for UpgradeChecker. There is no upgrade server here.
 */
public class UpgradeSdk {
    private static final String TAG = "UpgradeSdk";
    private static final UpgradeSdk INSTANCE = new UpgradeSdk();

    /**
     * Volatile, so a config set on one thread is seen by checks running on another.
     */
    private volatile UpgradeConfig config;

    private UpgradeSdk() {
    }

    public static UpgradeSdk getInstance() {
        return INSTANCE;
    }

    public void init(UpgradeConfig config) {
        this.config = config;
        config.logger.info(TAG, "init: app " + config.appName + " (aid " + config.aid + ") version "
                + config.versionName + ", channel " + config.channel, null);
    }

    UpgradeConfig getConfig() {
        return config;
    }
}
