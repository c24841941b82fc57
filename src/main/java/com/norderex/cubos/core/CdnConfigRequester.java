/*
 * Fetches a remote JSON config over HTTP and copies its camera and beauty switches into the
 * KvStore under "sys_"-prefixed keys. start() only queues the request. Parsing and the store
 * writes happen later in the OkHttp callback on its worker thread, and nothing is returned to the
 * caller. A missing JSON key falls back to a default chosen per key, and the store is flushed once
 * after all values are written.
 */
package com.norderex.cubos.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norderex.cubos.common.storage.KvStore;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.camerabase.common.function.ValueSupplier;
import com.lm.camerabase.manager.CameraManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CdnConfigRequester {

    /**
     * The URL to fetch; an empty or null value makes start() log and return without sending
     * anything.
     */
    private String cdnUrl;

    public CdnConfigRequester(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public void start() {
        if (TextUtils.isEmpty(cdnUrl)) {
            Logger.w("CDNConfigRequester", "start: mCDNUrl is empty");
            return;
        }

        final OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().url(cdnUrl).get().build();
        // enqueue returns at once; one of onFailure or onResponse runs later, off the calling
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network failures are only logged, so values stored by any earlier run stay as
                // they are.
                Logger.w("CDNConfigRequester", "onFailure: ", e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {
                Logger.i("CDNConfigRequester", "onResponse: response = " + response);
                final ResponseBody body = response.body();
                if (body == null) {
                    Logger.w("CDNConfigRequester", "onResponse: response body == null");
                    return;
                }
                // string() reads the whole body into memory; an IOException here propagates out of
                // onResponse.
                final String result = body.string();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        Logger.i("CDNConfigRequester", "result: " + result);
                        // Only this constructor can throw JSONException in the block, because the
                        // opt* reads return defaults instead. A malformed body therefore reaches
                        // the catch before any store write, leaving every key untouched.
                        JSONObject jsonObject = new JSONObject(result);
                        int enable_sensor_focus = jsonObject.optInt("enable_sensor_focus", 0);
                        int enableHqCaptureConfig = jsonObject.optInt("enable_hq_capture_config", 1);
                        int enableMtkZsdConfig = jsonObject.optInt("enable_mtk_zsd_config", 1);
                        int enablePreviewBufferOpt = jsonObject.optInt("enable_preview_buffer_opt", 1);
                        int showBeautySwitcherItem = jsonObject.optInt("show_beauty_swicher_item", 1);
                        // If the switcher item is hidden, the beauty option is forced to 0.
                        // Otherwise a user who has clicked keeps the stored choice, and only a
                        // user who hasn't takes the server value. Example: with
                        // show_beauty_swicher_item 1, enable_beauty_opt 0 and a click flag of 0,
                        // the stored value becomes 0. With a click flag of 1 and a stored value of
                        // 1, it stays 1.
                        int enableBeautyOpt = 1;
                        if (showBeautySwitcherItem == 0) {
                            enableBeautyOpt = 0;
                        } else {
                            boolean beautyClicked = KvStore.getInstance().getInt("sys_beauty_be_clicked", 0) != 0;
                            if (!beautyClicked) {
                                enableBeautyOpt = jsonObject.optInt("enable_beauty_opt", 1);
                            } else {
                                enableBeautyOpt = KvStore.getInstance().getInt("sys_enable_beauty_opt", 1);
                            }
                        }
                        int sdcardMemoryThreshold = jsonObject.optInt("sdcard_memory_threshold", 50);
                        final int enableRgbDecode = jsonObject.optInt("enable_rgb_decode", 1);
                        // optString yields an empty string when the key is absent, and that is
                        // what gets stored then.
                        String unsupportedZsdPlatforms = jsonObject.optString("unsupported_zsd_mtk_platforms_config");

                        KvStore.getInstance().setInt("sys_enable_sensor_focus", enable_sensor_focus);
                        KvStore.getInstance().setInt("sys_enable_hq_capture_config", enableHqCaptureConfig);
                        KvStore.getInstance().setInt("sys_enable_mtk_zsd_config", enableMtkZsdConfig);
                        KvStore.getInstance().setInt("sys_preview_buffer_opt", enablePreviewBufferOpt);
                        KvStore.getInstance().setInt("sys_show_beauty_swicher_item", showBeautySwitcherItem);
                        KvStore.getInstance().setInt("sys_enable_beauty_opt", enableBeautyOpt);
                        KvStore.getInstance().setInt("sys_sdcard_memory_threshold", sdcardMemoryThreshold);
                        if (unsupportedZsdPlatforms != null) {
                            KvStore.getInstance().setString("sys_unsupported_zsd_mtk_platforms", unsupportedZsdPlatforms);
                        }

                        // Booleans are kept as ints in the store: true becomes 1 and false becomes
                        // 0, with a missing key counting as true.
                        int enableYUVCompress = jsonObject.optBoolean("enable_tj_compress_v2", true) ? 1 : 0;
                        KvStore.getInstance().setInt("sys_enable_tj_compress_v2", enableYUVCompress);

                        int grayCam2 = jsonObject.optBoolean("gray_camera_2", true) ? 1 : 0;
                        KvStore.getInstance().setInt("sys_gray_cam2", grayCam2);

                        // The supplier is replaced on every successful parse, and the server's
                        // enable_rgb_decode is still saved below for readers of the store.
                        CameraManager.getInstance().enableRgbDecodeSupplier = new ValueSupplier<Boolean>() {
                            @Override
                            public Boolean get() {
                                // RGB decode stays off whatever the server sends
                                return false;
                            }
                        };
                        KvStore.getInstance().setInt("sys_enable_rgb_decode", enableRgbDecode);

                        int enableNewPreviewSizeCalc = jsonObject.optBoolean("enable_preview_new_calc", true) ? 1 : 0;
                        KvStore.getInstance().setInt("sys_enable_new_preview_size_calc", enableNewPreviewSizeCalc);

                        // One flush after all writes, so the values are persisted together rather
                        // than key by key.
                        KvStore.getInstance().flush();
                    } catch (JSONException e) {
                        Logger.w("CDNConfigRequester", "onResponse: ", e);
                    }
                } else {
                    Logger.i("CDNConfigRequester", "onResponse: result is empty!");
                }
            }
        });
    }
}
