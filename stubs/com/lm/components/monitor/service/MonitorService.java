// Stand-in for the outside lm monitor component: keeps the config and the enabled state; nothing is
// measured or sent.
package com.lm.components.monitor.service;

import android.app.Application;
import android.util.Log;

import com.lm.components.monitor.config.MonitorConfig;

public class MonitorService {
    private static final String TAG = "MonitorService";

    private static final MonitorService INSTANCE = new MonitorService();

    private MonitorConfig config;
    private boolean enabled = true;

    private MonitorService() {
    }

    public static MonitorService getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application, MonitorConfig config) {
        this.config = config;
        Log.i(TAG, "init");
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        Log.i(TAG, "setEnabled: " + enabled);
    }
}
