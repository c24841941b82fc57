/*
 * Decides whether sharing to the target app is offered. Remote share settings can switch it off,
 * and when they allow it, or are absent, an installed-app check gives the answer.
 */
package com.norderex.cubos.business.decorate;

import android.content.Context;

import com.norderex.cubos.business.remotesettings.ShareSettingsFacade;
import com.lm.components.share.util.ShareAppChecker;

public class DouyinShareChecker {
    public static boolean canShareToDouyin(Context context) {
        ShareSettingsFacade.DouyinShareSettingsEntity entity = ShareSettingsFacade.getInstance().getDouyinShareSettings();
        boolean isShowOpen;
        // Missing settings count as allowed, so the app check alone decides.
        if (entity == null) {
            isShowOpen = true;
        } else {
            isShowOpen = entity.douyin_show_open;
        }
        if (!isShowOpen) {
            return false;
        }
        return ShareAppChecker.isAppAvailable(context, 2);
    }
}
