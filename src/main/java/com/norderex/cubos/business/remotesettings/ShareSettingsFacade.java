/*
 * Singleton holding two share settings objects that update rebuilds from a JSON settings answer.
 * Each section present in the answer produces a fresh entity, and that entity replaces the old one
 * in a single volatile write. Readers on other threads therefore see either the old object or the
 * new one, never a half-filled one. A section missing from the answer keeps its previous value.
 */
package com.norderex.cubos.business.remotesettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Share settings kept locally. RemoteSettingsManager fills them from a settings answer; both
 * entities stay null until an answer holds their section.
 */
public class ShareSettingsFacade {

    private static final ShareSettingsFacade INSTANCE = new ShareSettingsFacade();

    private volatile DouyinShareSettingsEntity douyinShareSettings;
    private volatile ShareSettingsEntity settings;

    private ShareSettingsFacade() {
    }

    public static ShareSettingsFacade getInstance() {
        return INSTANCE;
    }

    /**
     * Null while no settings are known.
     */
    public DouyinShareSettingsEntity getDouyinShareSettings() {
        return douyinShareSettings;
    }

    /**
     * Null while no settings are known.
     */
    public ShareSettingsEntity getSettings() {
        return settings;
    }

    /**
     * Takes the "douyin_share_settings" and "share_settings" sections of a settings answer; a
     * section the answer lacks leaves its entity as it was.
     */
    void update(JSONObject answer) {
        // optJSONObject gives null when the key is missing or its value is not an object, and this
        // entity is then left untouched.
        JSONObject douyin = answer.optJSONObject("douyin_share_settings");
        if (douyin != null) {
            DouyinShareSettingsEntity entity = new DouyinShareSettingsEntity();
            // A missing flag reads as false.
            entity.douyin_show_open = douyin.optBoolean("douyin_show_open");
            douyinShareSettings = entity;
        }
        JSONObject share = answer.optJSONObject("share_settings");
        if (share != null) {
            List<ShareSettingsEntity.StickerBean> stickers = new ArrayList<>();
            // With no sticker array the loop does not run, and the entity gets an empty list.
            // Items that are not objects are skipped; a missing effectId becomes 0 and a missing
            // topic becomes null. For example, [{"effectId":7}, 3] yields one sticker with id 7
            // and a null topic.
            JSONArray array = share.optJSONArray("sticker");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    stickers.add(new ShareSettingsEntity.StickerBean(item.optLong("effectId"),
                            item.optString("topic", null)));
                }
            }
            settings = new ShareSettingsEntity(stickers);
        }
    }

    public static class DouyinShareSettingsEntity {
        public boolean douyin_show_open;
    }

    public static class ShareSettingsEntity {

        private final List<StickerBean> sticker;

        ShareSettingsEntity(List<StickerBean> sticker) {
            this.sticker = sticker;
        }

        /**
         * The share topic of each sticker that has one.
         */
        public List<StickerBean> getSticker() {
            return sticker;
        }

        /**
         * Pairs an effect id with its topic, and the topic may be null.
         */
        public static class StickerBean {

            private final long effectId;
            private final String topic;

            StickerBean(long effectId, String topic) {
                this.effectId = effectId;
                this.topic = topic;
            }

            public long getEffectId() {
                return effectId;
            }

            public String getTopic() {
                return topic;
            }
        }
    }
}
