// Stand-in for the outside lm share component: what the app provides to the share component.
package com.lm.share;

import android.content.Context;
import android.graphics.Bitmap;

public interface ShareDependency {
    ShareStatsReporter getStatsReporter();

    Bitmap getShareBitmap();

    PermissionChecker getPermissionChecker();

    void openDownloadPage(Context context);
}
