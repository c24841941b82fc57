// Stand-in for the outside lm share component: the app's log sink for the share component.
package com.lm.components.share.log;

public interface ShareLogger {
    void e(String label, String message);

    void d(String label, String message);

    void i(String label, String message);
}
