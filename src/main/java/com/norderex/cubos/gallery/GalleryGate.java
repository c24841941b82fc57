/*
 * Picks the image permission for the running API level, asks for it only when it is missing, and
 * on grant stores the isGallary flag and starts GalleryActivity with the album folder taken from a
 * GalleryState.
 */
package com.norderex.cubos.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.permission.PermissionHelper;
import com.lm.components.permission.PermissionRequest;
import com.lm.components.permission.callback.PermissionCallback;
import com.lm.components.permission.callback.PermissionResult;
import com.pelnovia.plus.utility.SharedPreferencesUtil;

/**
 * Opens the gallery once the image-read permission is granted (READ_MEDIA_IMAGES on API 33+,
 * READ_EXTERNAL_STORAGE before). A denial leaves the user where they are.
 */
public class GalleryGate {
    private static final String TAG = "GalleryGate";

    /**
     * One shared instance; it holds no state, so calls for different activities do not interfere.
     */
    public static final GalleryGate instance = new GalleryGate();

    private GalleryGate() {
    }

    public void open(final Activity activity, final GalleryState state) {
        final String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        String[] permissions = new String[]{permission};
        // Already granted: the gallery opens at once, with no request and no dialog.
        if (PermissionHelper.hasPermissions(activity, permissions)) {
            openGallery(activity, state);
            return;
        }
        PermissionHelper.requestPermissions(PermissionRequest.create("gallery", permissions)
                .setActivity(activity).setShowRationale(false), new PermissionCallback() {
            @Override
            public void onResult(PermissionResult result) {
                // Only the single requested permission is looked for; anything else in the result
                // is ignored.
                if (result.grantedList.contains(permission)) {
                    openGallery(activity, state);
                } else {
                    Logger.i(TAG, "open: " + permission + " denied");
                }
            }
        });
    }

    private void openGallery(Activity activity, GalleryState state) {
        // MyMainActivity opens the gallery directly while this flag is true.
        SharedPreferencesUtil.setTagEnable(activity, "isGallary", true);
        Intent intent = new Intent(activity, GalleryActivity.class);
        // A null folder from the state is passed on as is, and GalleryActivity then shows every
        // image.
        intent.putExtra(GalleryActivity.EXTRA_ALBUM_FOLDER, state.getAlbumFolder());
        activity.startActivity(intent);
    }
}
