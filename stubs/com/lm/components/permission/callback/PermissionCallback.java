// Stand-in for the outside lm permission component: receives the result of a permission request.
package com.lm.components.permission.callback;

public interface PermissionCallback {
    void onResult(PermissionResult result);
}
