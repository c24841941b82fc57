/*
 * Maps screen starts and button clicks to fixed triples of strings and passes each triple to
 * LogFirebase.logEvent with the calling activity. The two switch methods take a small integer
 * event code and print any exception instead of throwing it. The four per-screen methods take no
 * code and log one fixed triple without that guard.
 */
package com.pelnovia.plus.utility;

import android.app.Activity;

public class ActionFirebaseLogs {

    //ACTION SPLASH
    public static void actionSplash(Activity activity, int event) {
        try {
            switch (event) {
                case 1:
                    LogFirebase.logEvent(activity, "activity_splash", "action_init", "onCreate SplashActivity");
                    break;
                case 2:
                    LogFirebase.logEvent(activity, "activity_splash", "action_init", "init without internet");
                    break;
                case 3:
                    LogFirebase.logEvent(activity, "activity_splash", "action_init", "load ads splash");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //ACTION MAIN
    public static void actionMain(Activity activity, int event) {
        try {
            switch (event) {
                case 1:
                    LogFirebase.logEvent(activity, "activity_main", "action_main", "onCreate MainActivity");
                    break;
                case 2:
                    LogFirebase.logEvent(activity, "activity_main", "action_click", "Click Button My Studio");
                    break;
                case 3:
                    LogFirebase.logEvent(activity, "activity_main", "action_click", "Click Button Edit Video");
                    break;
                case 4:
                    LogFirebase.logEvent(activity, "activity_main", "action_click", "Click Button Record");
                    break;
                case 5:
                    LogFirebase.logEvent(activity, "activity_main", "action_click", "Click Button GIF");
                    break;
                case 6:
                    LogFirebase.logEvent(activity, "activity_main", "action_click", "Click Button Ads");
                    break;
                case 7:
                    LogFirebase.logEvent(activity, "activity_main", "action_click", "Click Button Setting");
                    break;
                case 8:
                    LogFirebase.logEvent(activity, "activity_main", "action_click", "Click Button Rate");
                    break;
                case 9:
                    LogFirebase.logEvent(activity, "activity_main", "action_click", "Click Button Share");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the two switch methods, this method and the three below call logEvent outside a try,
     * so an exception from it reaches the caller.
     */
    public static void actionMyStudioActivity(Activity activity) {
        LogFirebase.logEvent(activity, "activity_my_studio", "action_onCreate", "onCreate MyStudioActivity");

    }

    public static void actionRecordActivity(Activity activity) {
        LogFirebase.logEvent(activity, "activity_record", "action_onCreate", "onCreate RecordActivity");
    }

    public static void actionEditActivity(Activity activity) {
        LogFirebase.logEvent(activity, "activity_edit", "action_onCreate", "onCreate EditActivity");

    }

    public static void actionSaveActivity(Activity activity) {
        LogFirebase.logEvent(activity, "activity_save", "action_onCreate", "onCreate SaveActivity");

    }

}
