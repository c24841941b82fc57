// Stand-in for the outside lm share component: keeps the share configuration the app builds.
package com.lm.components.share.pojo;

public class ShareSdkConfig {
    private static final ShareSdkConfig INSTANCE = new ShareSdkConfig();

    private Builder config;

    public static class Builder {
        private String providerAuthority;
        private String opName;
        private String tencentKey;
        private String tencentKeySecret;
        private String wechatAppId;
        private String wechatSecretAppId;
        private String toutiaoKey;
        private String toutiaoSecretAppId;

        public Builder setProviderAuthority(String providerAuthority) {
            this.providerAuthority = providerAuthority;
            return this;
        }

        public Builder setOpName(String opName) {
            this.opName = opName;
            return this;
        }

        public Builder setTencentKey(String tencentKey) {
            this.tencentKey = tencentKey;
            return this;
        }

        public Builder setTencentKeySecret(String tencentKeySecret) {
            this.tencentKeySecret = tencentKeySecret;
            return this;
        }

        public Builder setWechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
            return this;
        }

        public Builder setWechatSecretAppId(String wechatSecretAppId) {
            this.wechatSecretAppId = wechatSecretAppId;
            return this;
        }

        public Builder setToutiaoKey(String toutiaoKey) {
            this.toutiaoKey = toutiaoKey;
            return this;
        }

        public Builder setToutiaoSecretAppId(String toutiaoSecretAppId) {
            this.toutiaoSecretAppId = toutiaoSecretAppId;
            return this;
        }
    }

    private ShareSdkConfig() {
    }

    public static ShareSdkConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfig(Builder config) {
        this.config = config;
    }

    /**
     * The FileProvider authority the share component builds file URIs with; null before setConfig.
     */
    public synchronized String getProviderAuthority() {
        return config != null ? config.providerAuthority : null;
    }
}
