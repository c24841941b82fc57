/*
 * Extracts a deeplink Uri from a launching Intent and records what it learns in an IntentState:
 * page name, Uri string, whether it came from inside the app, and an activity index. The
 * constructor does all parsing and creates a DeeplinkHelper when a Uri is found. handleDeeplink
 * must be called later with an Activity to act on the link. The getters read state, which is never
 * null after construction.
 */
package com.norderex.cubos.core.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.utils.AppEnvUtils;

public class DeeplinkIntentHandler {
    DeeplinkHelper deeplinkHelper;

    private Context mContext;

    /**
     * Values recorded during parsing; fields stay at their defaults (false, 0, null) when the
     * intent has no extras.
     */
    protected class IntentState {
        boolean handled;
        int activityIndex;
        String uriString;
        String page;
        boolean fromInternal;
    }

    IntentState state = null;

    public DeeplinkIntentHandler(boolean hasSavedInstanceState, Intent intent, Context context) {
        this.mContext = context;
        state = new IntentState();
        state.handled = false;
        parseIntent(hasSavedInstanceState, intent);
    }

    // uri_cmd_full 可能是 Uri，也可能是字符串
    private void parseIntent(boolean hasSavedInstanceState, Intent intent) {
        // An intent without extras returns here, before is_from_internal is read, which leaves
        // fromInternal false.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Uri uri = intent.getParcelableExtra("uri_cmd_full");
        if (uri == null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String url = bundle.getString("uri_cmd_full");
                if (url != null) {
                    uri = Uri.parse(url);
                }
            }
        }

        int messageFrom = intent.getIntExtra("push_message_from", -1);
        boolean isConsolePushMessage = (messageFrom == 10);

        if (uri == null) {
            if (!hasSavedInstanceState) {
                // Without a Uri, activity_index is read only on a fresh start. With saved state it
                // stays 0, and a missing extra also keeps the current value.
                state.activityIndex = intent.getIntExtra("activity_index", state.activityIndex);
            }
        } else {
            if (!AppEnvUtils.isDebug() && !isConsolePushMessage) {
                Logger.d("StartUpHelper", "message_from invalidate");
            } else {
                String schema = null;
                if (!TextUtils.isEmpty(schema)) {
                    return;
                }
            }
            handleUri(uri);
        }
        state.fromInternal = (intent.getBooleanExtra("is_from_internal", false));
    }

    /**
     * Only classifies the Uri and records its page; nothing is opened until handleDeeplink runs.
     */
    private void handleUri(Uri uri) {
        if (uri == null) {
            return;
        }

        deeplinkHelper = new DeeplinkHelper(uri);

        state.page = deeplinkHelper.getTargetPage();
        state.uriString = uri.toString();
    }

    /**
     * Does nothing when no Uri was found; the fragment argument and the helper's result are not
     * used.
     */
    public void handleDeeplink(Activity activity, Fragment fragment) {
        if (activity == null || deeplinkHelper == null) {
            return;
        }

        deeplinkHelper.handle(activity);
    }

    public String getPage() {
        return state.page;
    }

    public String getUriString() {
        return state.uriString;
    }

    public boolean isFromInternal() {
        return state.fromInternal;
    }

}
