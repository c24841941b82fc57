// Stand-in for the outside ad and analytics wrapper's receiver starter: there is nothing to
// start here.
package com.beautycamb.b;

import android.app.Activity;

public class PelnoViaXReceiver {

    public static void start(Activity activity) {
    }
}
