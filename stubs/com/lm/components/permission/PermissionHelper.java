// Stand-in for the outside lm permission component: checks permissions and asks for the missing ones
// through a headless fragment on the request's Activity.
package com.lm.components.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;

import com.lm.components.permission.callback.PermissionCallback;
import com.lm.components.permission.callback.PermissionResult;
import com.lm.components.report.context.ReportContextHolder;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    private static final String FRAGMENT_TAG = "lm_permission_request";
    private static final int REQUEST_CODE = 0x4c4d;

    private PermissionHelper() {
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Answers at once when every permission is already held, or when there is no Activity to ask
     * from or the platform has no runtime permissions (the lists then show the current state, read
     * through the Activity or else the ReportContextHolder context).
     * Otherwise the system dialog is shown and the callback is called from the fragment's result,
     * on the main thread.
     */
    public static void requestPermissions(PermissionRequest request, PermissionCallback callback) {
        Activity activity = request.activity;
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || hasPermissions(activity, request.permissions)) {
            answer(callback, activity != null ? activity : ReportContextHolder.getContext(),
                    request.permissions);
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = request.permissions;
        fragment.callback = callback;
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        Log.i(TAG, "requestPermissions: scene=" + request.scene);
    }

    /**
     * Opens the system page of this app's details, where its permissions can be changed.
     */
    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static boolean isGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private static void answer(PermissionCallback callback, Context context, String[] permissions) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context != null && isGranted(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (callback != null) {
            callback.onResult(new PermissionResult(granted, denied));
        }
    }

    /**
     * Asks once when created and removes itself when the answer comes. One re-created by the
     * system (after a configuration change) has lost its request and removes itself at once.
     */
    public static final class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            remove();
            answer(callback, activity, permissions);
        }

        private void remove() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
