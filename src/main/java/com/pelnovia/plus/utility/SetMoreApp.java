/*
 * Promotes the app held in HomeAds.app_more through DialogMoreApps. setiConMore fills an
 * icon-and-name entry in the activity's own layout and makes it open the dialog. moreInOnBack runs
 * when the user leaves a screen: it either shows the dialog, which then finishes the activity, or
 * finishes the activity at once.
 */
package com.pelnovia.plus.utility;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnovia.plus.adscenter.HomeAds;
import com.pelnovia.plus.adscenter.ModUtils;
import com.squareup.picasso.Picasso;

public class SetMoreApp {
    public static void setiConMore(final Activity activity) {
        try {
            Log.d("iSDK: ", "setiConMore");
            ImageView img_icon_app = activity.findViewById(ModUtils.findViewId(activity, "img_icon"));
            TextView txt_app_name = activity.findViewById(ModUtils.findViewId(activity, "txt_app_name_more"));
            RelativeLayout container_moreapp = activity.findViewById(ModUtils.findViewId(activity, "container_moreapp"));
            final App_More app_more = HomeAds.app_more;
            // An empty name is treated like no app, so the entry gets no click handler. Any
            // exception, such as a null name or a missing view, is printed and ignored.
            if (app_more != null && !app_more.getApp_name().equalsIgnoreCase("")) {
                Picasso.with(activity).load(app_more.getUrl_icon_more()).into(img_icon_app);
                txt_app_name.setText(app_more.getApp_name());
                container_moreapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Installation is checked when the user clicks rather than during setup,
                        // so an app installed in the meantime produces the toast instead of the
                        // dialog.
                        if (ModUtils.checkInstalled(app_more.getPkg_name(), activity)) {
                            Toast.makeText(activity, "This App has been installed ", Toast.LENGTH_SHORT).show();
                        } else {
                            new DialogMoreApps(activity, false).show();

                        }

                    }
                });
            } else {
                Log.d("iSDK: ", "app_more null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void moreInOnBack(Activity activity) {
        App_More app_more = HomeAds.app_more;
        // HomeAds stores an absent config key as "", so an empty package is nothing to promote.
        if (app_more == null || TextUtils.isEmpty(app_more.getPkg_name())
                || ModUtils.checkInstalled(app_more.getPkg_name(), activity)) {
            activity.finish();
        } else {
            // Passing true makes every exit from the dialog finish the activity, so the back
            // action still leaves the screen.
            new DialogMoreApps(activity, true).show();

        }
    }
}
