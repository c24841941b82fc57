// Stand-in for the outside lm monitor component: the values the app hands to the monitor, kept as given.
package com.lm.components.monitor.config;

import com.lm.components.report.device.DeviceInfo;

import java.util.Map;

public class MonitorConfig {
    private final String appId;
    private final String deviceId;
    private final String appVersion;
    private final String channel;
    private final String versionCode;
    private final String updateVersionCode;
    private final String versionName;
    private final String sdkVersion;
    private final Map<String, String> commonParams;
    private final DeviceInfo.SessionHook sessionHook;
    private final boolean reportEnabled;

    public MonitorConfig(String appId, String deviceId, String appVersion, String channel,
                         String versionCode, String updateVersionCode, String versionName,
                         String sdkVersion, Map<String, String> commonParams,
                         DeviceInfo.SessionHook sessionHook, boolean reportEnabled) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.channel = channel;
        this.versionCode = versionCode;
        this.updateVersionCode = updateVersionCode;
        this.versionName = versionName;
        this.sdkVersion = sdkVersion;
        this.commonParams = commonParams;
        this.sessionHook = sessionHook;
        this.reportEnabled = reportEnabled;
    }
}
