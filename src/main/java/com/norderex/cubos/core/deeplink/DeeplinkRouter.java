/*
 * Static entry points for opening deeplinks from inside the app; each one builds a DeeplinkHelper
 * from the URL string.
 */
package com.norderex.cubos.core.deeplink;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * 本地进行的deeplink跳转
 * 使用 DeeplinkHelper 进行处理
 */
public class DeeplinkRouter {

    /**
     * Any exception from parsing or handling is logged and swallowed, and the result of handle is
     * ignored.
     */
    public static void openUrl(Activity context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            DeeplinkHelper helper = new DeeplinkHelper(Uri.parse(url));
            helper.handle(context);
        } catch (Exception e) {
            Logger.d("DeeplinkRouter", e.getMessage());
        }
    }


    /**
     * 统一 路由到h5页面的逻辑
     *
     * @param context - 上下文
     * @param url     - deeplink url，仅当目标页面为 H5 时才处理
     */
    public static void openH5(Activity context, String url, int fromPage) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        // The from-page is recorded before the H5 check, so it is set even when the URL turns out
        // not to be an H5 link.
        com.lemon.faceu.plugin.camera.data.CameraPageManager.getInstance().setFromPage(fromPage);

        DeeplinkHelper helper = new DeeplinkHelper(Uri.parse(url));
        String pageName = helper.getTargetPage();
        // Only a web host with a non-empty url parameter yields H5; any other link returns without
        // acting. The constant comes first, so a null page name simply fails the comparison.
        if (!DeeplinkParser.DeepLinkPage.H5.getPage().equals(pageName)) {
            return;
        }

        helper.handle(context);
    }
}
