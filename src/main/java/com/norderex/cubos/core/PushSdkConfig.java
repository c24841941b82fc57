/*
 * Supplies the app's identity values and the user's region and language through getters, and
 * schedules a KeepAliveManager job outside the main process.
 */
package com.norderex.cubos.core;

import android.content.Context;

import com.norderex.cubos.common.user.UserManager;
import com.norderex.cubos.common.utlis.ChannelUtils;
import com.lemon.faceu.contants.Constants;
import com.lemon.faceu.keepalive.KeepAliveManager;
import com.lm.components.utils.ProcessUtils;

final class PushSdkConfig {

    final Context context;

    PushSdkConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getTweakedChannel() {
        return ChannelUtils.getChannel(context);
    }

    /**
     * Uses CubosApplication.instance rather than the stored context, so the application's onCreate
     * must already have run; the job is scheduled only when the current process is not the main
     * one.
     */
    public void startPushJob() {
        if (!ProcessUtils.isProcess(CubosApplication.instance, "com.garreza.camera.youcam.makeup.photo.editor")) {
            KeepAliveManager.scheduleJob(CubosApplication.instance, "job_toutiao_push_sdk");
        }
    }

    /**
     * Region and language are read from UserManager on each call, not cached here.
     */
    public String getRegion() {
        return UserManager.getInstance().getLocation();
    }

    public String getLanguage() {
        return UserManager.getInstance().getAppLanguage();
    }

    public int getAid() {
        return Constants.AID;
    }

    public String getAppName() {
        return Constants.APP_NAME;
    }

    public String getVersion() {
        return "5.1.4";
    }

    public int getVersionCode() {
        return 5141;
    }
}
