// Stand-in for the outside Audience Network ads SDK's start-up: no network and no keys here,
// so there is nothing to initialize.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
