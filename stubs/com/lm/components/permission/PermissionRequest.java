// Stand-in for the outside lm permission component: what to ask for, from which Activity.
package com.lm.components.permission;

import android.app.Activity;

public class PermissionRequest {
    final String scene;
    final String[] permissions;
    Activity activity;

    private PermissionRequest(String scene, String[] permissions) {
        this.scene = scene;
        this.permissions = permissions != null ? permissions : new String[0];
    }

    public static PermissionRequest create(String scene, String[] permissions) {
        return new PermissionRequest(scene, permissions);
    }

    public PermissionRequest setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * This stand-in shows no rationale of its own: the system dialog is asked either way.
     */
    public PermissionRequest setShowRationale(boolean showRationale) {
        return this;
    }
}
