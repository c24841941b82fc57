/*
 * Defines the contract that each host-specific parser implements for DeeplinkHelper. parsePage
 * classifies a Uri into a DeepLinkPage or returns null when it cannot. handle performs the
 * navigation and reports whether it did.
 */
package com.norderex.cubos.core.deeplink;

import android.app.Activity;
import android.net.Uri;

public abstract class DeeplinkParser {

    protected abstract DeepLinkPage parsePage(Uri uri);

    protected abstract boolean handle(Activity activity, Uri uri);

    /**
     * getPage returns the string that callers compare against, as DeeplinkRouter.openH5 does with
     * H5.
     */
    public enum DeepLinkPage {
        H5("H5"),
        SESSION("sessions"),
        MEETFRIEND("meet-friend"),
        EFFECT("effect"),
        SHARE("share"),
        UNKNOWN("unknown"),
        CHATPAGE("chat_page"),
        USERINFO("user_info"),
        LIVEFEED("live_feed"),
        FILTER("filter"),
        CAMERA("camera"),
        OTHER_APP("otherapp"),
        TO_BROWSER("jumptobrowser");

        private String mPage;

        DeepLinkPage(String pageName) {
            mPage = pageName;
        }

        public String getPage() {
            return mPage;
        }
    }
}
