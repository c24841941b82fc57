/*
 * Static helper that builds share-event params; buildParams reads DecorateConfig.sceneType at the
 * moment it is called.
 */
package com.norderex.cubos.decorate.report;

import com.lemon.faceu.sdk.utils.Logger;
import com.norderex.cubos.business.decorate.DecorateConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Params of the decorate page's share events.
 */
public final class DecorateReport {

    private static final String TAG = "DecorateReport";

    /** Status of a picture shared from the decorate page. */
    public static final int PICTURE_SHARE_TYPE = 1;

    private DecorateReport() {
    }

    /**
     * A new object with the share status and the decorate page's scene type.
     */
    public static JSONObject buildParams(int statusCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", statusCode);
            // Holds whatever scene type DecorateConfig has now, so params built before and after a
            // scene change differ.
            params.put("scene_type", DecorateConfig.sceneType);
        } catch (JSONException e) {
            // Only logged; the object is returned with whatever keys were added before the
            // failure.
            Logger.e(TAG, "buildParams failed", e);
        }
        return params;
    }
}
