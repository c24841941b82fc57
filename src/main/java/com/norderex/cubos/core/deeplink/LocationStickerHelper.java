/*
 * Finds the user's city for effects flagged as location stickers and reports it through a
 * LocationCallback. locate looks up the EffectInfo, stores the callback, and then either starts a
 * LocationClient directly or first requests fine-location permission, starting location only once
 * it is granted. The shared listener forwards the city on success. On success or failure it calls
 * destroy, which releases the client and drops the callback and dialog, so each locate call yields
 * at most one result. A denial can show a dialog leading to the system settings.
 */
package com.norderex.cubos.core.deeplink;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.norderex.cubos.common.effectstg.EffectInfo;
import com.norderex.cubos.common.user.UserManager;
import com.lemon.faceu.facade.R;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.faceu.uimodule.view.ConfirmDialog;
import com.lm.components.location.LocationClient;
import com.lm.components.location.LocationClientImpl;
import com.lm.components.location.LocationInfo;
import com.lm.components.location.LocationListener;
import com.lm.components.location.PoiItem;
import com.lm.components.permission.PermissionHelper;
import com.lm.components.permission.PermissionRequest;
import com.lm.components.permission.callback.PermissionCallback;
import com.lm.components.permission.callback.PermissionResult;

import java.lang.ref.WeakReference;
import java.util.List;

public class LocationStickerHelper {
    private final String TAG = LocationStickerHelper.class.getSimpleName();

    private Context mContext;
    /**
     * The constructor replaces this with a fine-location-only array, so fine location is the only
     * permission checked and requested.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private LocationCallback callback;

    /**
     * Static, so its value is shared by every instance; the permission callback uses it to decide
     * whether a denial shows the settings dialog.
     */
    private static boolean permissionRejected = false;
    private ConfirmDialog permissionDialog;
    private LocationClient locator;

    public interface LocationCallback {
        void onLocating();

        void onCityLocated(String cityLocated);
    }

    /**
     * Only failure and success matter here, and both end with destroy; start, stop and POI events
     * are ignored.
     */
    private LocationListener locateListener = new LocationListener() {
        @Override
        public void onLocateFailed() {
            destroy();
        }

        @Override
        public void onLocateSuccess(LocationInfo locationInfo) {
            // A null LocationInfo skips the callback but still releases the client.
            if (locationInfo != null) {
                Logger.d(TAG, "onLocateSuccess city = " + locationInfo.getCity());
                if (callback != null) {
                    callback.onCityLocated(locationInfo.getCity());
                }
            }
            destroy();
        }

        @Override
        public void onLocateStart() {
        }

        @Override
        public void onLocateStop() {

        }

        @Override
        public void onNearbyPoisFound(List<PoiItem> list) {
        }

        @Override
        public void onSearchPoisFound(List<PoiItem> list) {
        }
    };

    public LocationStickerHelper(Context context, Activity activity) {
        mContext = context;
        // The weak reference does not keep the Activity from being collected; requestPermission
        // returns quietly once it has been.
        activityRef = new WeakReference<>(activity);
        permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }

    public void locate(long effectId, LocationCallback callback) {
        // 该特效 id 不需要定位
        if (effectId == -413L) {
            return;
        }

        EffectInfo info = com.norderex.cubos.common.effectstg.EffectStorage.getInstance().getEffectInfo(effectId);
        // Effects with no stored info, or whose location-sticker flag is not exactly 1, return
        // without touching the callback.
        if (info == null || info.getIsLocationSticker() != 1) {
            return;
        }

        // Stored before either branch, this replaces any earlier callback that is still waiting.
        this.callback = callback;
        // 拉取地址位置
        if (!PermissionHelper.hasPermissions(UserManager.getInstance().getContext(), permissions)) {
            requestPermission();
            Logger.d(TAG, "startLocation requestLocationPermission");
        } else {
            // onLocating is not called on this path; it is sent only when permission must be
            // requested.
            launchLocate();
            Logger.d(TAG, "startLocation launchLocate");
        }
    }

    /**
     * Creates the client, initialises it and registers the listener, in that order. destroy nulls
     * the client, so the next launchLocate builds a new one.
     */
    private void createLocator() {
        locator = new LocationClientImpl();
        locator.init(mContext);
        locator.registerListener(locateListener);
    }

    private void launchLocate() {
        if (locator == null) {
            createLocator();
        }
        locator.startLocation();
    }

    private void requestPermission() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        // onLocating is sent before the system prompt appears, and only if the Activity is still
        // available.
        if (callback != null) {
            callback.onLocating();
        }

        PermissionHelper.requestPermissions(PermissionRequest.create("normal", permissions).setActivity(activityRef.get()).setShowRationale(false), new PermissionCallback() {
            @Override
            public void onResult(PermissionResult result) {
                if (result == null) {
                    return;
                }
                // The outcome is judged only by fine location. If it was denied, the settings
                // dialog appears only while permissionRejected is false, and the flag is then
                // reset. A result listing it as neither granted nor denied sets the flag, which
                // suppresses the dialog for the next denial. A null result is ignored.
                if (result.grantedList.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchLocate();
                    Logger.d(TAG, "getPermission start launchLocate");
                } else if (result.deniedList.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (!permissionRejected) {
                        showSettingsDialog();
                    }
                    permissionRejected = false;
                } else {
                    permissionRejected = true;
                }
            }
        });
    }

    private void showSettingsDialog() {
        // The dialog is built once per instance and reused; destroy drops it, so the next denial
        // builds a fresh one. A dialog that is already showing is not shown again.
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog(mContext);
            permissionDialog.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionHelper.openPermissionSettings(mContext);
                    dialog.dismiss();
                }
            });

            permissionDialog.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            permissionDialog.setTitleText(mContext.getString(R.string.str_need_location_permission));
            permissionDialog.setContentText(mContext.getString(R.string.str_go_to_setting_for_effect_locate));
            permissionDialog.setPositiveText(mContext.getString(R.string.str_go_to_setting_page));
            permissionDialog.setNegativeText(mContext.getString(R.string.str_cancel));
        }

        if (permissionDialog.isShowing()) {
            return;
        }
        permissionDialog.show();
    }

    /**
     * Safe to call twice, because the second call finds the client already null. Once it runs, the
     * pending callback can no longer receive a city.
     */
    private void destroy() {
        if (locator != null) {
            locator.release();
            locator = null;
        }
        callback = null;
        permissionDialog = null;
    }

    private WeakReference<Activity> activityRef;
}
