// Stand-in for the outside lm share component: where the current share was started from. No share
// screen exists here to set it, so it is always empty.
package com.lm.share;

public class ShareEntrance {
    private ShareEntrance() {
    }

    public static String getEnterFrom() {
        return "";
    }
}
