/*
 * Static helpers for the ad screens: resource lookups by name in the app's own package, hiding
 * views by id name, fixed default typefaces, a check for installed packages, and opening a
 * package's store page with a web fallback.
 */
package com.pelnovia.plus.adscenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Resource and app helpers for the ad screens. Resources are looked up by name in the app's own
 * package (0 when the name is unknown).
 */
public class ModUtils {

    private static final String TAG = "ModUtils";

    public static int findViewId(Activity activity, String idName) {
        return getIdentifier(activity, idName, "id");
    }

    public static int getIdLayout(Activity activity, String layoutName) {
        return getIdentifier(activity, layoutName, "layout");
    }

    public static int getIdDrawable(Activity activity, String drawableName) {
        return getIdentifier(activity, drawableName, "drawable");
    }

    /**
     * Hides (GONE) the view with that id name in the activity. An empty name, an unknown name or a
     * view not in the current layout is skipped.
     */
    public static void goneView(Activity activity, String idName) {
        int id = findViewId(activity, idName);
        if (id == 0) {
            return;
        }
        // An id can be defined in the app yet belong to another layout, so the view may still be
        // null here.
        View view = activity.findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setFontForTextView(Activity activity, TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
    }

    public static void setFontForButon(Activity activity, Button button) {
        button.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * True when the package is installed on the device.
     */
    public static boolean checkInstalled(String packageName, Activity activity) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws matters.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the store page of the package: the market app when one can handle it, otherwise the
     * Play Store web page.
     */
    public static void goToMarket(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // resolveActivity gives null when no installed app claims market: links; the browser URL
        // with the same id is used instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "goToMarket: no app can open " + intent.getData());
        }
    }

    private static int getIdentifier(Activity activity, String name, String type) {
        // Looks only in this app's package, so a name that exists only among the platform's
        // android resources gives 0.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
