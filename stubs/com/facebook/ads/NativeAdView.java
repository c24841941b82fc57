// Stand-in for the outside Audience Network ads SDK's ready-made native ad view: the ad is
// empty here, so the rendered view is a plain empty View.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
