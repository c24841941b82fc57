/*
 * Builds and sends one global-config request whose "cts" array lists the config types chosen by a
 * bitmask, and reports failure to an optional SceneCallback. Each requestConfig call sends a new
 * request with this object as its listener. setCallback must be called before the response arrives
 * for the callback to hear of it.
 */
package com.norderex.cubos.core;

import android.os.Build;

import com.norderex.cubos.business.config.ConfigManager.SceneCallback;
import com.norderex.cubos.common.storage.TokenStore;
import com.lemon.faceu.contants.UrlHostManagerV2;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.networks.NetManager;
import com.lm.components.networks.request.NetRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GlobalConfigScene implements NetRequest.ResponseListener {


    private SceneCallback sceneCallback;
    /**
     * The last bitmask passed to requestConfig.
     */
    int mType = 0;

    public void requestConfig(int cts) {
        mType = cts;
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray cts_array = new JSONArray();
            // The bits map to entries in this order, each with cv 0: 1 gives checkconfig, 2 gives
            // appcfg, either bit of 0x300 gives upgrade, and 4 gives shootingrec. Example: 775 is
            // 0x307, so bits 1, 2 and 4 and both upgrade bits are set. That yields all four
            // entries, with upgrade added only once.
            if ((mType & 1) != 0) {
                // check_config
                JSONObject temp_object = new JSONObject();

                temp_object.put("ct", "checkconfig");
                temp_object.put("cv", 0);
                cts_array.put(temp_object);
            }
            if ((mType & 2) != 0) {
                // app_config
                JSONObject temp_object = new JSONObject();

                temp_object.put("ct", "appcfg");
                temp_object.put("cv", 0);
                cts_array.put(temp_object);
            }

            if ((mType & 0x300) != 0) {
                JSONObject temp_object = new JSONObject();
                temp_object.put("ct", "upgrade");
                temp_object.put("cv", 0);
                cts_array.put(temp_object);
            }
            if ((mType & 4) != 0) {
                JSONObject temp_object = new JSONObject();
                temp_object.put("ct", "shootingrec");
                temp_object.put("cv", 0);
                cts_array.put(temp_object);
            }
            jsonObject.put("cts", cts_array);

            if (TokenStore.getToken() == null) {
                jsonObject.put("token", "");
            } else {
                jsonObject.put("token", "");
            }

            // Device build fields are sent only with checkconfig, that is, when bit 1 is set.
            if ((mType & 1) != 0) {
                jsonObject.put("manufacture", Build.MANUFACTURER);
                jsonObject.put("model", Build.MODEL);
                jsonObject.put("version_release", Build.VERSION.RELEASE);
                jsonObject.put("version_incremental", Build.VERSION.INCREMENTAL);
                jsonObject.put("display", Build.DISPLAY);
            }
        } catch (JSONException e) {
            // On a JSON error the request is still sent below, carrying whatever fields were put
            // before the failure.
            Logger.e("HttpSceneGlobalconfig", "gen datas error %s", e.toString());
        }

        NetManager.getInstance().send(new NetRequest(UrlHostManagerV2.globalConfigUrl, jsonObject, null), this);
    }

    private void notifyFailure() {
        if (this.sceneCallback != null) {
            this.sceneCallback.onResult(false, null);
        }
    }

    @Override
    public void onFailure(NetRequest req, JSONObject resobj) {
        Logger.e("HttpSceneGlobalconfig", "onSceneFailed");
        if (this.sceneCallback != null) {
            this.sceneCallback.onResult(false, null);
        }
    }

    @Override
    public void onSuccess(NetRequest req, JSONObject resobj) {

    }

    public void setCallback(SceneCallback callback) {
        this.sceneCallback = callback;
    }
}
