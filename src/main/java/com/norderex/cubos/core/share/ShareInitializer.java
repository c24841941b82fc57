/*
 * Connects the app to the share component: it initializes the share manager, stores the share SDK
 * configuration, routes share logging to the app logger, and registers a dependency object that
 * supplies stats reporting, the bitmap to share, permission checks and a download page. It then
 * installs a share listener, a JPEG compressor and an upload callback, and initializes external
 * sharing. init() runs all of this through initOnce. The static topicConfig is shared state:
 * setTopic, setH5Url and loadStickerTopic write it, and each share_toutiao report reads it when
 * building its parameters.
 */
package com.norderex.cubos.core.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.norderex.cubos.business.remotesettings.ShareSettingsFacade;
import com.norderex.cubos.business.web.OldWebViewActivity;
import com.norderex.cubos.common.utils.IdGenerator;
import com.norderex.cubos.core.VideoShareUploader;
import com.norderex.cubos.decorate.report.DecorateReport;
import com.norderex.cubos.followingshot.FollowingShotState;
import com.lemon.faceu.datareport.manager.StatsPltf;
import com.lemon.faceu.datareport.manager.StatsReporter;
import com.lemon.faceu.plugin.camera.frame.FrameCache;
import com.lemon.faceu.plugin.externalshare.ExternalShareManager;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.camerabase.utils.TJpegUtils;
import com.lm.components.share.log.ShareLog;
import com.lm.components.share.log.ShareLogger;
import com.lm.components.share.pojo.ShareSdkConfig;
import com.lm.share.ShareContext;
import com.lm.share.ShareDependency;
import com.lm.share.ShareEntrance;
import com.lm.share.ShareManager;
import com.lm.share.ShareStatsReporter;
import com.lm.share.provider.ShareProviders;
import com.lm.share.view.ShareActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 分享相关的初始化，比如代理设置等
 */
public class ShareInitializer extends BaseInitializer {

    /**
     * One process-wide instance that the static setters write and the stats reporter reads.
     * Because nothing synchronizes it, writes and reads are assumed to happen on the same thread
     * or in order.
     */
    private static TopicConfig topicConfig = new TopicConfig();

    /**
     * Holds what gets attached to share_toutiao events. That is either an explicit topic with an
     * H5 URL, or a sticker effect id with its topic, or nothing.
     */
    public static class TopicConfig {

        private boolean useTopic;
        private String h5Url;
        private String topic;
        /**
         * -1 means no effect is selected, so fillParams skips the effect branch.
         */
        private long effectId = -1;

        /**
         * Turns on topic mode, so fillParams prefers it over any effect id. The H5 URL is set
         * separately and keeps whatever value it had before.
         */
        public void enableTopic(String topic) {
            this.useTopic = true;
            this.topic = topic;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        /**
         * Switches off topic mode, so a later effect lookup overrides an earlier setTopic. Passing
         * -1 clears the effect, and fillParams then adds nothing.
         */
        public void setEffect(long effectId, String topic) {
            useTopic = false;
            this.effectId = effectId;
            this.topic = topic;
        }

        /**
         * Topic mode wins. For example, after setEffect(42, "t") with no later enableTopic, this
         * adds effectId "42" and topic "t". After setEffect(-1, null) it adds nothing, and the map
         * is left as it was.
         */
        public void fillParams(@NonNull Map<String, String> params) {
            if (useTopic) {
                params.put("h5Url", h5Url);
                params.put("topic", topic);
            } else if (effectId != -1) {
                params.put("effectId", String.valueOf(effectId));
                params.put("topic", topic);
            }
        }
    }

    public static void init(Context context) {
        // initOnce from the base class receives a fresh instance and calls initialize with the
        // given context.
        initOnce(new ShareInitializer(), context);
    }

    @Override
    protected void initialize(Context context) {
        Context appContext = context.getApplicationContext();
        // The manager gets the application context, while ShareContext below gets the context
        // exactly as the caller passed it.
        ShareManager.getInstance().init(appContext, true);
        ShareContext.setContext(context);

        // The SDK configuration is stored before the logger and providers are registered.
        configureShareSdk();

        // share 组件Logger设置
        ShareLog.setLogger(new ShareLogger() {
            @Override
            public void e(String label, String message) {
                Logger.e(label, message);
            }

            @Override
            public void d(String label, String message) {
                Logger.d(label, message);
            }

            @Override
            public void i(String label, String message) {
                Logger.i(label, message);
            }
        });

        // Share 组件数据上报等代理设置
        ShareProviders.register(new ShareDependency() {
            @Override
            public ShareStatsReporter getStatsReporter() {
                return new ShareStatsReporter() {
                    @Override
                    public void reportShare(String eventName, int statusCode, String shareWhere) {
                        // Start from the decorate report's parameters for this status code, then
                        // add the share details to them.
                        JSONObject jsonObject = DecorateReport.buildParams(statusCode);
                        try {
                            // putOpt skips a null shareWhere instead of storing it, so the key is
                            // simply absent.
                            jsonObject.putOpt("share_where", shareWhere);
                            if (FollowingShotState.isImitating()) {
                                jsonObject.put("imitation_sticker", FollowingShotState.imitationSticker);
                                jsonObject.put("imitation_sticker_id", FollowingShotState.imitationStickerId);
                            }
                            // If any put above throws, the catch skips the rest of this block, and
                            // the event is still reported with whatever fields were added.
                            addEnterFrom(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        StatsReporter.getInstance().report(eventName, jsonObject, StatsPltf.TOUTIAO);
                    }

                    @Override
                    public void reportEvent(String eventName, Map<String, String> contents) {
                        StatsReporter.getInstance().report(eventName, contents, StatsPltf.TOUTIAO);
                    }

                    @Override
                    public void reportExtraEvent(String eventName, Map<String, String> contents) {
                        StatsReporter.getInstance().report(eventName, contents, StatsPltf.TOUTIAO);
                    }

                    // Sends two events: a picture-share completion event built from the picture
                    // share type, and the share_toutiao status event.
                    @Override
                    public void onToutiaoShareSuccess() {
                        JSONObject jsonObject = DecorateReport.buildParams(DecorateReport.PICTURE_SHARE_TYPE);
                        StatsReporter.getInstance().report("picture_finish_share_social_media", jsonObject, StatsPltf.TOUTIAO);

                        Map<String, String> params = buildToutiaoParams();
                        params.put("status", "success");
                        params.put("enter_from", ShareEntrance.getEnterFrom());
                        StatsReporter.getInstance().report("share_toutiao", params);
                    }

                    @Override
                    public void onToutiaoShareFail(int errorCode) {
                        Map<String, String> params = buildToutiaoParams();
                        params.put("status", "fail");
                        params.put("error_code", String.valueOf(errorCode));
                        StatsReporter.getInstance().report("share_toutiao", params);
                    }

                    @Override
                    public void onToutiaoShareCancel() {
                        Map<String, String> params = buildToutiaoParams();
                        params.put("status", "cancel");
                        StatsReporter.getInstance().report("share_toutiao", params);
                    }

                    @Override
                    public void onToutiaoShareClick() {
                        Map<String, String> params = buildToutiaoParams();
                        params.put("status", "click");
                        StatsReporter.getInstance().report("share_toutiao", params);
                    }

                    @Override
                    public void onToutiaoOpenStore() {
                        Map<String, String> params = buildToutiaoParams();
                        params.put("status", "open_store");
                        StatsReporter.getInstance().report("share_toutiao", params);
                    }

                    // Each call builds a new map, so the status handlers can add their own keys
                    // without affecting one another. The install check uses the context passed to
                    // initialize, which this anonymous class captured. The topic or effect fields
                    // come from the shared topicConfig as it stands at report time.
                    private Map<String, String> buildToutiaoParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("installed", String.valueOf(com.lm.share.ShareAppUtils.isToutiaoInstalled(context)));
                        topicConfig.fillParams(params);
                        return params;
                    }
                };
            }

            @Override
            public Bitmap getShareBitmap() {
                // Shares whatever frame FrameCache currently holds, so the result depends on what
                // was last cached there.
                return FrameCache.getInstance().getBitmap();
            }

            @Override
            public com.lm.share.PermissionChecker getPermissionChecker() {
                return new com.lm.share.PermissionChecker() {
                    @Override
                    public boolean hasPermission(String permission) {
                        return com.lm.components.permission.PermissionUtils.hasPermission(permission);
                    }
                };
            }

            @Override
            public void openDownloadPage(Context context) {
                Intent intent = new Intent(context, OldWebViewActivity.class);
                intent.putExtra("param1", "下载火山小视频");
                intent.putExtra("param2", "https://d.huoshanzhibo.com/2Rb6/");
                intent.putExtra("download_file_alert_title", 1);
                context.startActivity(intent);
            }
        });

        registerShareListener();

        registerJpegCompressor();

        registerShareCallback();

        ExternalShareManager.getInstance().init();
    }

    /**
     * Kept in its own try block so that a failure here is logged and does not affect fields
     * already set by the caller.
     */
    private static void addEnterFrom(JSONObject jsonObject) {
        try {
            jsonObject.put("enter_from", ShareEntrance.getEnterFrom());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    private void registerShareListener() {
        ShareManager.getInstance().setShareListener(new ShareManager.ShareListener() {

        });
    }

    public static void setTopic(String topic) {
        topicConfig.enableTopic(topic);
    }

    public static void setH5Url(String h5Url) {
        topicConfig.setH5Url(h5Url);
    }

    /**
     * Finds the first sticker in the remote share settings whose effect id matches the current
     * effect, and records its id and topic. If the settings are null, the list is null, or nothing
     * matches, it clears the effect with -1. This keeps a stale effect from a previous sticker out
     * of later reports.
     */
    public static void loadStickerTopic() {
        ShareSettingsFacade.ShareSettingsEntity shareSettingsEntity = ShareSettingsFacade.getInstance().getSettings();
        boolean effectFinded = false;
        if (shareSettingsEntity != null) {
            List<ShareSettingsFacade.ShareSettingsEntity.StickerBean> stickerBeans = shareSettingsEntity.getSticker();
            if (stickerBeans != null) {
                for (ShareSettingsFacade.ShareSettingsEntity.StickerBean stickerBean : stickerBeans) {
                    // Null entries in the list are skipped rather than ending the search.
                    if (stickerBean != null && stickerBean.getEffectId() == IdGenerator.getCurrentEffectId()) {
                        topicConfig.setEffect(stickerBean.getEffectId(), stickerBean.getTopic());
                        effectFinded = true;
                        // Only the first match is used, even if later entries have the same effect
                        // id.
                        break;
                    }
                }
            }
        }

        if (!effectFinded) {
            topicConfig.setEffect(-1, null);
        }
    }

    private void registerJpegCompressor() {
        ShareManager.getInstance().setJpegCompressor(new ShareManager.JpegCompressor() {
            @Override
            public int compress(Bitmap original, int quality, String outFile) {
                // Returns the utility's integer result to the share manager unchanged.
                return TJpegUtils.compress(original, quality, outFile);
            }
        });
    }

    private void registerShareCallback() {
        ShareManager.getInstance().setShareCallback(new ShareManager.ShareCallback() {
            @Override
            public void share(final ShareActivity.ShareResultCallback callback, String shareType, File videoFile, Bitmap image, String filterId, boolean finishRecord, boolean voice, int recordType, int beautyVal, boolean portrait) {
                // Hands every argument straight to a new VideoShareUploader and forwards its
                // outcome to the share screen's callback.
                new VideoShareUploader().upload(new com.lemon.faceu.openglfilter.movie.upload.UploadCallback() {
                              @Override
                              public void onSuccess(String url) {
                                  // The callback may be null. The upload still runs, and its
                                  // result is simply dropped.
                                  if (callback != null) {
                                      callback.onSuccess(url);
                                  }
                              }

                              @Override
                              public void onFailed() {
                                  if (callback != null) {
                                      callback.onFailed();
                                  }
                              }
                          }
                        ,
                        shareType,
                        videoFile,
                        image,
                        filterId,
                        finishRecord,
                        voice,
                        recordType,
                        beautyVal,
                        portrait
                );
            }
        });
    }


    private void configureShareSdk() {
        // Builds the provider authority, operator name and third-party platform keys, then stores
        // them in the ShareSdkConfig singleton for the share SDK to use.
        ShareSdkConfig.Builder config = new ShareSdkConfig.Builder();
        config.setProviderAuthority("com.garreza.camera.youcam.makeup.photo.editor.provider")
                .setOpName("faceu")
                .setTencentKey("YOUR_TENCENT_APP_ID")
                .setTencentKeySecret("YOUR_TENCENT_APP_KEY")
                .setWechatAppId("YOUR_WECHAT_APP_ID")
                .setWechatSecretAppId("faceu_oversea")
                .setToutiaoKey("YOUR_TOUTIAO_CLIENT_KEY")
                .setToutiaoSecretAppId("YOUR_TOUTIAO_SECRET");
        ShareSdkConfig.getInstance().setConfig(config);
    }
}
