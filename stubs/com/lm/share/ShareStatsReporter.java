// Stand-in for the outside lm share component: the app's reporter for share events.
package com.lm.share;

import java.util.Map;

public interface ShareStatsReporter {
    void reportShare(String eventName, int statusCode, String shareWhere);

    void reportEvent(String eventName, Map<String, String> contents);

    void reportExtraEvent(String eventName, Map<String, String> contents);

    void onToutiaoShareSuccess();

    void onToutiaoShareFail(int errorCode);

    void onToutiaoShareCancel();

    void onToutiaoShareClick();

    void onToutiaoOpenStore();
}
