/*
 * Places an Audience Network banner of fixed 50 dp height into a LinearLayout and requests an ad,
 * either into a container found by resource name in an activity or into one the caller passes in.
 * Both overloads destroy the previously stored AdView before putting the next one in the shared
 * static adView. They then clear the target container, attach the new view, set a listener that
 * only logs, and load. Exceptions are printed and swallowed.
 */
package com.pelnovia.plus.adscenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class BannerFAN {
    public static String id_banner_Admob = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static String TAG = "iSDK:: ";
    static AdView adView;
    /**
     * Container found by the activity overload; it is cleared at the start of that overload's next
     * call.
     */
    static LinearLayout ll;

    public static void showBannerFAN(Activity activity) {
        try {
            if (ll != null) {
                ll.removeAllViews();
            }
            ll =
                    activity.findViewById(
                            ModUtils.findViewId(activity, "banner_container_fan"));
            // Destroying the prior AdView releases it before the static reference is replaced; on
            // the first call adView is null and this step is skipped.
            if (adView != null) {
                adView.destroy();
            }
            // The placement id is passed straight to the constructor here, not read from a field.
            adView =
                    new AdView(
                            activity,
                            "YOUR_FAN_BANNER_PLACEMENT_ID",
                            AdSize.BANNER_HEIGHT_50);
            ll.addView(adView);
            Log.d(TAG, "showBannerFan");

            // The listener is set before loadAd so this request's result is reported; clicks and
            // impressions are ignored.
            adView.setAdListener(
                    new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.d(TAG, "Banner_FAN_onError" + adError);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.d(TAG, "Banner_FAN_onAdLoaded");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {}

                        @Override
                        public void onLoggingImpression(Ad ad) {}
                    });

            adView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter ll shadows the static field, which stays untouched here; a null ll passes the
     * null check but fails at addView, ending in the catch.
     */
    public static void showBannerFAN(Context context, LinearLayout ll) {
        try {
            if (ll != null) {
                ll.removeAllViews();
            }

            if (adView != null) {
                adView.destroy();
            }
            adView =
                    new AdView(
                            context,
                            "YOUR_FAN_BANNER_PLACEMENT_ID",
                            AdSize.BANNER_HEIGHT_50);
            ll.addView(adView);
            Log.d(TAG, "showBannerFan");

            adView.setAdListener(
                    new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Unlike the activity overload, which logs the AdError object itself,
                            // this logs only its message text.
                            Log.d(TAG, "Banner_FAN_onError" + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.d(TAG, "Banner_FAN_onAdLoaded");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {}

                        @Override
                        public void onLoggingImpression(Ad ad) {}
                    });

            adView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
