// Stand-in for the outside lm share component: the app's permission check for the share component.
package com.lm.share;

public interface PermissionChecker {
    boolean hasPermission(String permission);
}
