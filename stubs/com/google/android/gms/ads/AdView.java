// Stand-in for the outside Google Mobile Ads SDK's banner: no network and no keys here; an
// empty view whose load reports loaded on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener mListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored in this stub, unlike Google Mobile Ads, which needs the size and unit ID set before
     * loadAd.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = mListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
