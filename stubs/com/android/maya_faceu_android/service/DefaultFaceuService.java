// Stand-in for the outside app-navigation service: its navigator starts the app's home screen
// (com.norderex.MyMainActivity) and camera screen (com.norderex.cubos.SMainActivity), with the
// given bundle as the intent's extras.
package com.android.maya_faceu_android.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DefaultFaceuService implements FaceuService {

    private static final String HOME_ACTIVITY = "com.norderex.MyMainActivity";
    private static final String CAMERA_ACTIVITY = "com.norderex.cubos.SMainActivity";

    private final Navigator mNavigator = new Navigator() {
        @Override
        public void openHome(Activity activity, Bundle extras) {
            open(activity, HOME_ACTIVITY, extras);
        }

        @Override
        public void openCamera(Activity activity, Bundle extras) {
            open(activity, CAMERA_ACTIVITY, extras);
        }
    };

    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

    private static void open(Activity activity, String activityClass, Bundle extras) {
        Intent intent = new Intent();
        intent.setClassName(activity, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
