package com.norderex.cubos.business.remotesettings;

import java.util.List;

/**
 * Share settings kept locally. They come from remote settings, which are not fetched here, so
 * both entities stay null.
 */
public class ShareSettingsFacade {

    private static final ShareSettingsFacade INSTANCE = new ShareSettingsFacade();

    private DouyinShareSettingsEntity douyinShareSettings;
    private ShareSettingsEntity settings;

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

    public static class DouyinShareSettingsEntity {
        public boolean douyin_show_open;
    }

    public static class ShareSettingsEntity {

        private List<StickerBean> sticker;

        /**
         * The share topic of each sticker that has one.
         */
        public List<StickerBean> getSticker() {
            return sticker;
        }

        public static class StickerBean {

            private long effectId;
            private String topic;

            public long getEffectId() {
                return effectId;
            }

            public String getTopic() {
                return topic;
            }
        }
    }
}
