/*
 * Places a Google Mobile Ads banner into a LinearLayout and starts loading it, either into a
 * container looked up by resource name in the activity or into one the caller passes in. Both
 * paths build a fresh AdView of standard banner size with the unit id from id_banner_Admob, attach
 * it, register a listener that only logs, then request an ad. The newest AdView is kept in the
 * shared static adView. Any exception is printed and swallowed, so a failed call leaves no banner
 * and tells the caller nothing.
 */
package com.pelnovia.plus.adscenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdmob {
    /**
     * Read at each show call, so a new value must be assigned before showBannerAdmob runs for it
     * to take effect.
     */
    public static String id_banner_Admob = "YOUR_ADMOB_BANNER_UNIT_ID";
    static AdView adView;
    /**
     * Container found by the activity overload; its children are removed at the start of that
     * overload's next call, so an old banner does not linger in a container that is no longer
     * used.
     */
    static LinearLayout ll;
    public static String TAG = "iSDK:: ";

    public static void showBannerAdmob(Activity activity) {
        try {
            if (ll != null) {
                ll.removeAllViews();
            }
            // The id comes from ModUtils.findViewId by name; if the activity's layout holds no
            // view with that id, findViewById returns null, addView below throws, and the catch
            // swallows it, so nothing is shown.
            ll =
                    activity.findViewById(
                            ModUtils.findViewId(activity, "banner_container_gg"));
            adView = new AdView(activity);
            // Size and unit id are set before loadAd, as the SDK requires; the unit id can be set
            // only once per AdView, so each call builds a new AdView.
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(id_banner_Admob);
            ll.addView(adView);
            Log.d(TAG, "showBannerAdmob");

            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener is attached before loadAd so callbacks from this request reach it;
            // every callback only logs.
            adView.setAdListener(
                    new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.d(TAG, "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.d(TAG, "onAdFailedToLoad");
                        }

                        @Override
                        public void onAdOpened() {
                            Log.d(TAG, "onAdOpened");
                        }

                        @Override
                        public void onAdLeftApplication() {
                            Log.d(TAG, "onAdLeftApplication");
                        }

                        @Override
                        public void onAdClosed() {
                            Log.d(TAG, "onAdClosed");
                        }
                    });

            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter ll shadows the static field, so this overload neither reads nor updates the
     * stored container; the caller's layout is cleared and receives the banner. A null ll skips
     * the clear, then addView throws into the catch.
     */
    public static void showBannerAdmob(Context context, LinearLayout ll) {
        try {
            if (ll != null) {
                ll.removeAllViews();
            }

            adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(id_banner_Admob);
            ll.addView(adView);
            Log.d(TAG, "showBannerAdmob");

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(
                    new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.d(TAG, "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.d(TAG, "onAdFailedToLoad");
                        }

                        @Override
                        public void onAdOpened() {
                            Log.d(TAG, "onAdOpened");
                        }

                        @Override
                        public void onAdLeftApplication() {
                            Log.d(TAG, "onAdLeftApplication");
                        }

                        @Override
                        public void onAdClosed() {
                            Log.d(TAG, "onAdClosed");
                        }
                    });

            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
