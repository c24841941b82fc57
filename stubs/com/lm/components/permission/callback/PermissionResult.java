// Stand-in for the outside lm permission component: the outcome of one runtime permission request.
package com.lm.components.permission.callback;

import java.util.List;

public class PermissionResult {
    /**
     * The requested permissions the app holds now (including those held before the request).
     */
    public final List<String> grantedList;
    /**
     * The requested permissions the app does not hold.
     */
    public final List<String> deniedList;

    public PermissionResult(List<String> grantedList, List<String> deniedList) {
        this.grantedList = grantedList;
        this.deniedList = deniedList;
    }
}
