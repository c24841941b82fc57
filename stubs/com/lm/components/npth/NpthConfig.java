// Stand-in for the outside lm crash (npth) component: the values the app hands to the crash reporter,
// kept as given.
package com.lm.components.npth;

import com.lm.components.report.device.DeviceInfo;

public class NpthConfig {
    private final int appId;
    private final int aid;
    private final String versionCode;
    private final String versionName;
    private final String channel;
    private final String userId;
    private final String deviceId;
    private final String installId;
    private final DeviceInfo.SessionHook sessionHook;
    private final boolean debug;

    public NpthConfig(int appId, int aid, String versionCode, String versionName, String channel,
                      String userId, String deviceId, String installId,
                      DeviceInfo.SessionHook sessionHook, boolean debug) {
        this.appId = appId;
        this.aid = aid;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.channel = channel;
        this.userId = userId;
        this.deviceId = deviceId;
        this.installId = installId;
        this.sessionHook = sessionHook;
        this.debug = debug;
    }
}
