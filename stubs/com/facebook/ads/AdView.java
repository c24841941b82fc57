// Stand-in for the outside Audience Network ads SDK's banner: no network and no keys here; an
// empty view whose load reports loaded on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private AdListener mListener;

    /**
     * This stub ignores placementId and adSize, unlike Audience Network, whose banner loads for
     * that placement and size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = mListener;
                if (listener != null) {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    /** A destroyed banner reports no pending load. */
    public void destroy() {
        mListener = null;
    }
}
