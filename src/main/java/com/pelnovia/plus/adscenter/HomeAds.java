/*
 * Starts the app's ad and config services and shows full-screen ads through AdConfig, optionally
 * hiding a named view afterwards. init initializes Audience Network, starts PelnoViaXReceiver, and
 * passes the keys to App.init; once App.init reports finish, it shows the "start_app" ad with a
 * progress dialog. init also starts a Flurry remote-config fetch whose values land in the shared
 * static app_more. Both show methods follow one pattern: request the ad, post a 3-second timer,
 * then register an AdConfig listener. The timer and the dismiss and error callbacks each end the
 * wait and hide nameView when one is given.
 */
package com.pelnovia.plus.adscenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;

import com.pelnovia.plus.utility.App_More;
import com.beautycamb.a.AdConfig;
import com.beautycamb.a.AdsListener;
import com.beautycamb.a.App;
import com.beautycamb.a.RequestListener;
import com.beautycamb.b.PelnoViaXReceiver;
import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;

public class HomeAds {

    /**
     * Of these, only team16 is used in this file, as the first argument to App.init.
     */
    public static int team10 = 101;
    public static int team11 = 111;
    public static int team12 = 121;
    public static int team15 = 151;
    public static int team16 = 161;
    public static int team18 = 181;

    /**
     * Passed to App.init inside init and read at call time, so any change must come before init.
     */
    public static String fb_Id = "YOUR_FIREBASE_APP_ID";
    public static String fb_Key = "YOUR_FIREBASE_API_KEY";
    public static String fl_Id = "YOUR_FLURRY_API_KEY";
    public static String TAG = "iSDK: ";

    /**
     * Shared holder filled by the Flurry callback in getAppMore; until activation completes it
     * keeps whatever App_More starts with.
     */
    public static App_More app_more = new App_More();

    public static void init(Activity activity) {
        AudienceNetworkAds.initialize(activity);
        PelnoViaXReceiver.start(activity);

        // App.init reports back through the listener. The start_app ad is shown only after
        // onFinish, whatever code it receives, and the empty nameView means no view is hidden
        // afterwards.
        App.init(
                team16,
                activity,
                fl_Id,
                fb_Id,
                fb_Key,
                new RequestListener() {
                    @Override
                    public void onFinish(int code, String message) {
                        Log.e(TAG, "fInit_onFinish");
                        loadAndShowLoading("start_app", activity, "");
                    }
                });
        // Runs as soon as App.init returns, without waiting for onFinish, so the config fetch and
        // the SDK start overlap.
        getAppMore(activity);
    }

    public static void getAppMore(Activity activity) {
        try {
            FlurryConfig instance = FlurryConfig.getInstance();
            // The listener is registered before fetchConfig so no callback for this fetch is
            // missed. A successful fetch is activated and activation completion copies the values;
            // a fetch reporting no change does not activate here.
            instance.registerListener(
                    new FlurryConfigListener() {
                        @Override
                        public void onFetchSuccess() {
                            instance.activateConfig();
                        }

                        @Override
                        public void onFetchError(boolean isRetrying) {
                            Log.d(TAG, "onFetchError");
                        }

                        @Override
                        public void onFetchNoChange() {}

                        @Override
                        public void onActivateComplete(boolean isCache) {
                            // Each key falls back to an empty string when absent, and values are
                            // read whether activation came from the cache or from a fresh fetch.
                            app_more.setPkg_name(instance.getString("pkg_name", ""));
                            app_more.setUrl_icon(instance.getString("url_icon", ""));
                            app_more.setApp_name(instance.getString("app_name", ""));
                            app_more.setUrl_cover(instance.getString("url_cover", ""));
                            app_more.setShort_des(instance.getString("short_des", ""));
                            app_more.setUrl_icon_more(instance.getString("url_icon_more", ""));
                            Log.d(TAG, app_more.getApp_name());
                        }
                    });
            instance.fetchConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run on a thread with a Looper, normally the UI thread, because new Handler() binds to
     * the current thread's Looper and ProgressDialog.show needs a window. Whichever of the timer,
     * onLoaded, onDismissed or onError comes first dismisses the dialog, and the later isShowing
     * checks skip it. Example: if the ad loads at 1 s, the dialog closes then, and nameView is
     * hidden at 3 s by the timer, or earlier if the ad is dismissed or fails first.
     */
    public static void loadAndShowLoading(String name, Activity activity, String nameView) {
        try {

            ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");

            AdConfig.loadAndShowAds(name, activity);
            // The 3000 ms timer ends the wait even if AdConfig reports nothing at all.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!nameView.equalsIgnoreCase("")) {
                                ModUtils.goneView(activity, nameView);
                            }
                        }
                    },
                    3000);

            // The listener is registered after loadAndShowAds has already been called.
            AdConfig.setAdListener(
                    new AdsListener() {
                        @Override
                        public void onLoaded(String name_ad) {
                            try {
                                Log.e(TAG, "onLoaded :" + name_ad);
                                // Dismissed without an isShowing check; the try keeps any
                                // exception here from escaping. A load alone does not hide
                                // nameView; that waits for the timer, a dismissal or an error.
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDismissed(String name_ad) {
                            Log.e(TAG, "onDismissed");
                            try {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!nameView.equalsIgnoreCase("")) {
                                ModUtils.goneView(activity, nameView);
                            }
                        }

                        @Override
                        public void onError(String typeAd, String msg) {
                            try {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!nameView.equalsIgnoreCase("")) {
                                ModUtils.goneView(activity, nameView);
                            }
                            Log.e(TAG, "onError " + typeAd + "---" + msg);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadAndShowLoading but without a progress dialog: nameView is hidden after 3000
     * ms or when the ad is dismissed or fails, and onLoaded only logs.
     */
    public static void loadAndShowSplashNoDialog(String name, Activity activity, String nameView) {
        try {

            AdConfig.loadAndShowAds(name, activity);
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (!nameView.equalsIgnoreCase("")) {
                                ModUtils.goneView(activity, nameView);
                            }
                        }
                    },
                    3000);

            AdConfig.setAdListener(
                    new AdsListener() {
                        @Override
                        public void onLoaded(String name_ad) {
                            try {
                                Log.e(TAG, "onLoaded :" + name_ad);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDismissed(String name_ad) {
                            Log.e(TAG, "onDismissed");

                            if (!nameView.equalsIgnoreCase("")) {
                                ModUtils.goneView(activity, nameView);
                            }
                        }

                        @Override
                        public void onError(String typeAd, String msg) {

                            if (!nameView.equalsIgnoreCase("")) {
                                ModUtils.goneView(activity, nameView);
                            }
                            Log.e(TAG, "onError " + typeAd + "---" + msg);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
