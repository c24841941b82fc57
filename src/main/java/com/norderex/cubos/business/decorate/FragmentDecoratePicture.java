/*
 * A fragment whose view is a single empty FrameLayout that other code fills through
 * getContentLayout, and which checks and requests the two location permissions. The permission
 * check reads the fragment's context, so it answers false while the fragment is detached. The
 * request is made through the fragment, so its answer comes back to this fragment's
 * onRequestPermissionsResult with REQUEST_CODE_LOCATION.
 */
package com.norderex.cubos.business.decorate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The picture decorate page. Its content layout hosts overlays such as the watermark position
 * picker, and it owns the location permission the location watermark needs.
 */
public class FragmentDecoratePicture extends Fragment {

    private static final int REQUEST_CODE_LOCATION = 31;

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private FrameLayout contentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new layout is made each time the view is created, so a recreated view replaces the one
        // that getContentLayout returned earlier.
        contentLayout = new FrameLayout(inflater.getContext());
        return contentLayout;
    }

    /**
     * The page's root view; null until the view is created.
     */
    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    /**
     * True when either location permission is granted (a coarse fix is enough for the watermark).
     */
    public boolean checkLocationPermission() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        // The loop stops at the first granted entry, so fine denied but coarse granted still gives
        // true.
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for the location permissions; does nothing while the fragment is not attached.
     */
    public void requestLocationPermission() {
        // Fragment.requestPermissions throws when the fragment is not attached to an activity.
        if (!isAdded()) {
            return;
        }
        requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
    }
}
