// Stand-in for the outside lm share component: holds the ShareLogger the app sets.
package com.lm.components.share.log;

public class ShareLog {
    private static ShareLogger sLogger;

    private ShareLog() {
    }

    public static synchronized void setLogger(ShareLogger logger) {
        sLogger = logger;
    }

    public static synchronized ShareLogger getLogger() {
        return sLogger;
    }
}
