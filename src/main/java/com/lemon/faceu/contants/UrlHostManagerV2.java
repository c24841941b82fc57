/*
 * Builds the app's server endpoint URLs for one of several server environments and publishes them
 * as public static string fields. init reads a saved host preference and maps it to domainIndex.
 * It then reads each Business constant's URL, which first loads the Business enum. Each constant's
 * constructor resolves a host for its domain type through resolveHost and the per-environment
 * resolvers, then caches that host. The same domainIndex also picks the SharedPreferences file
 * that saveToPrefs writes and the channel string that getChannel returns.
 */
package com.lemon.faceu.contants;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lm.components.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UrlHostManagerV2 {
    public static String manualUploadFileUrl;
    public static String globalConfigUrl;
    public static String onlineIndexUrl;
    public static String audioListInfoV2Url;
    public static String collectionImageTokenUrl;
    public static String ttUploadAuthUrl;
    public static String initPushUrl;
    public static String followingShotResUrl;
    public static String operationConfigUrl;
    public static String updateCompatibeConfigUrl;
    public static String userProfileUrl;
    public static String updateFaceIdUrl;
    public static String wxLoginUrl;
    public static String qqLoginUrl;
    public static String loginUrl;
    public static String setUserProfileUrl;
    public static String registerUrl;
    public static String checkIsRegUrl;
    public static String pwdCodeUrl;
    public static String confirmCodeUrl;
    public static String editFaceuIdUrl;
    public static String editPwdUrl;
    public static String uploadFigureUrl;
    public static String loginOutUrl;
    public static String changePhoneGetCodeUrl;
    public static String changePhoneVerifyCodeUrl;
    public static String effectResourcesUrl;
    public static String recommendEffectResourcesUrl;
    public static String staticStickerUrl;
    public static String newFilterResourceUrl;
    public static String personalInfoUrl;
    public static String resetPwdUrl;
    public static String fgtResetPwdUrl;
    public static String changePhoneGetVcodeUrl;
    public static String changePhoneVerifyVcodeUrl;
    public static String verifyOldPswdUrl;

    public static String libraUrl;
    public static String livePayUserUrl;
    public static String liveUserInfoUrl;

    public static String userAgreementUrl; // 用户协议
    public static String privacyPolicyUrl; // 隐私权政策
    public static String privateProtocolOtherUrl; // private协议
    public static String privateProtocolJpUrl; // Japan语private协议

    /**
     * Environment selector that resolveHost, getPrefsName and getChannel read: 0 release, 1 new
     * test, 2 test, 3 pre-release, 4 custom host. init only ever assigns 0, 2, 3 or 4; the field
     * is public, so 1 can only come from an assignment outside init.
     */
    public static int domainIndex = 0;

    /**
     * Set by init and used only by saveToPrefs, so saveToPrefs must not run before init.
     */
    private static Context mContext = null;
    /**
     * Assigned only when init lands on index 4, and read only by resolveDevHost for the "abtest"
     * and "live" types.
     */
    private static String ipHost;

    /**
     * Gets one entry per Business constant, in declaration order, as the enum is initialized; each
     * entry is the URL resolved at that moment.
     */
    private static List<String> allUrls = new ArrayList<String>();

    /**
     * Fixes domainIndex before this method first touches Business, because each constant resolves
     * and caches its host when it is constructed. A second call that changes the environment
     * therefore leaves the cached hosts unchanged.
     */
    public static void init(Context context) {
        // Any Context other than an Application instance is rejected with
        // IllegalArgumentException, so nothing below runs.
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("init(context):context must be Application Type!");
        }
        mContext = context;

        String ip = PrefUtils.getString("pref_key_ip_list");
        // The checks use substring matching and the first match wins. For example, a saved
        // "fig.camera-app.example" selects index 2; a missing or empty value selects release,
        // index 0.
        if (ip == null || ip.length() == 0) {
            domainIndex = 0;
        } else if (ip.contains("api2.camera-app.example")
            || ip.contains("api.camera-app.example")) {
            domainIndex = 0;
        } else if (ip.contains("newtest.camera-app.example")
            || ip.contains("fig.camera-app.example")) {
            domainIndex = 2;
        } else if (ip.contains("pre.camera-app.example")
            || ip.contains("dev5.camera-app.example")
            || ip.contains("dev3.camera-app.example")
            || ip.contains("i18-dev.camera-app.example")) {
           domainIndex = 3;
        } else {
            // Any value matching none of the known hosts is kept whole as ipHost, and
            // resolveDevHost later prefixes it with a scheme.
            domainIndex = 4;
            ipHost = ip;
        }

        // This first access to Business triggers the enum's static initialization, which runs
        // every constructor and fills allUrls with the hosts for the domainIndex set above.
        effectResourcesUrl = Business.EFFECT_RESOURCES.getUrl();
        recommendEffectResourcesUrl = Business.RECOMMEND_EFFECT_RESOURCES.getUrl();
        staticStickerUrl = Business.STATIC_STICKET.getUrl();
        newFilterResourceUrl = Business.NEW_FILTER_RESOURCE.getUrl();
        personalInfoUrl = Business.GET_PERSONAL_INFO.getUrl();
        resetPwdUrl = Business.RESET_PWD.getUrl();
        fgtResetPwdUrl = Business.FGT_RESET_PWD.getUrl();
        changePhoneGetVcodeUrl = Business.CHANGE_PHONE_GET_VCODE.getUrl();
        changePhoneVerifyVcodeUrl = Business.CHANGE_PHONE_VERIFY_VCODE.getUrl();
        verifyOldPswdUrl = Business.VERIFY_OLD_PSWD.getUrl();

        updateCompatibeConfigUrl = Business.UPDATE_COMPATIBE_CONFIG.getUrl();
        globalConfigUrl = Business.GLOBAL_CONFIG.getUrl();
        manualUploadFileUrl = Business.MANUAL_UPLOAD_FILE.getUrl();
        onlineIndexUrl = Business.GET_ONLINE_INDEX.getUrl();
        audioListInfoV2Url = Business.GET_AUDIO_LIST_INFO_V2.getUrl();
        collectionImageTokenUrl = Business.GET_COLLECTION_IMAGE_TOKEN.getUrl();
        ttUploadAuthUrl = Business.GET_TT_UPLOAD_AUTH.getUrl();
        initPushUrl = Business.INIT_PUSH.getUrl();
        followingShotResUrl = Business.GET_FOLLOWING_SHOT_RES.getUrl();
        operationConfigUrl = Business.GET_OPERATION_CONFIG.getUrl();
        userProfileUrl = Business.USER_PROFILE.getUrl();
        updateFaceIdUrl = Business.UPDATE_FACEID.getUrl();
        changePhoneGetCodeUrl = Business.CHANG_PHONE_GET_CODE.getUrl();
        changePhoneVerifyCodeUrl = Business.CHANG_PHONE_VERIFY_CODE.getUrl();
        loginUrl = Business.LOGIN.getUrl();
        loginOutUrl = Business.LOGIN_OUT.getUrl();
        qqLoginUrl = Business.QQ_LOGIN.getUrl();
        wxLoginUrl = Business.WX_LOGIN.getUrl();
        setUserProfileUrl = Business.SET_USER_PROFILE.getUrl();
        confirmCodeUrl = Business.CONFIRM_CODE.getUrl();
        checkIsRegUrl = Business.CHECK_IS_REG.getUrl();
        registerUrl = Business.REGISTER.getUrl();
        editFaceuIdUrl = Business.EDIT_FACEU_ID.getUrl();
        pwdCodeUrl = Business.GET_PWD_CODE.getUrl();
        editPwdUrl = Business.EDIT_PWD.getUrl();
        uploadFigureUrl = Business.UPLOAD_FIGURE.getUrl();

        libraUrl = Business.LIBRA.getUrl();
        livePayUserUrl = Business.LIVE_PAY_USER.getUrl();
        liveUserInfoUrl = Business.LIVE_USER_INFO.getUrl();

        // These four constants use domain type "null", which none of the resolvers match, so the
        // host is "" and each URL is just the absolute address stored in the constant.
        privacyPolicyUrl = Business.PRIVACY_POLICY_URL.getUrl();
        userAgreementUrl = Business.USER_AGREEMENT_URL.getUrl();
        privateProtocolOtherUrl = Business.PRIVATE_PROTOCOL_OTHER.getUrl();
        privateProtocolJpUrl = Business.PRIVATE_PROTOCOL_JP.getUrl();
    }

    /**
     * Writes only the keys whose value differs from the stored one, where a missing key counts as
     * "". The file name follows the current domainIndex, so the same map can land in a different
     * file under another environment.
     */
    public static void saveToPrefs(Map<String, String> hostMap) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                getPrefsName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        for (Map.Entry<String, String> entry : hostMap.entrySet()) {
            String oldVal = prefs.getString(entry.getKey(), "");
            String newVal = entry.getValue();
            // A new value equal to the stored one, or "" for a key that is absent, is skipped and
            // adds nothing to the commit.
            if (!oldVal.equals(newVal)) {
                editor.putString(entry.getKey(), newVal);
            }
        }
        // apply commits in the background, so a read of the file right after this call is not
        // guaranteed to see the new values on disk.
        editor.apply();
    }

    /**
     * Index 1 maps to its own develop file, and index 4 falls into default, sharing the
     * pre-release file with index 3.
     */
    private static String getPrefsName() {
        String name = "";
        switch (domainIndex) {
            case 0: name = "oversea_byte_release"; break;
            case 1: name = "oversea_byte_develop"; break;
            case 2: name = "oversea_byte_newtest"; break;
            case 3: name = "oversea_byte_prerelease"; break;
            default: name = "oversea_byte_prerelease"; break;
        }
        return name;
    }

    /**
     * Each constant pairs a path with a domain type, and getUrl joins the resolved host and the
     * path.
     */
    private enum Business {
        EFFECT_RESOURCES("/faceu/v3/stickers", "new_content"),
        RECOMMEND_EFFECT_RESOURCES("/faceu/v3/recommendstickers", "content"),
        STATIC_STICKET("/faceu/v3/staticsticker", "content"),
        NEW_FILTER_RESOURCE("/faceu/v4/beautyfilter","new_content"),

        //user
        GET_PERSONAL_INFO("/faceu/v3/userinfo.php", "configure"),
        RESET_PWD("/faceu/v3/changepwd.php", "configure"),
        FGT_RESET_PWD("/faceu/v3/forgetpwd/setpwd", "configure"),
        CHANGE_PHONE_GET_VCODE("/faceu/v3/getnewphonecode.php", "configure"),
        CHANGE_PHONE_VERIFY_VCODE("/faceu/v3/verifynewphone.php", "configure"),
        VERIFY_OLD_PSWD("/faceu/v3/checkpwd", "configure"),



        UPDATE_COMPATIBE_CONFIG("/faceu/v3/androidconfig", "configure"),
        GLOBAL_CONFIG("/faceu/v3/globalconfig", "configure"),
        MANUAL_UPLOAD_FILE("/faceu/v3/selfdefupload.php", "upload"),
        GET_ONLINE_INDEX("/faceu/v3/onlineindex.php", "configure"),
        GET_AUDIO_LIST_INFO_V2("/faceu/v3/musicv2.php", "configure"),
        GET_COLLECTION_IMAGE_TOKEN("/faceu/v3/guest/uploadtoken", "upload"),
        GET_TT_UPLOAD_AUTH("/faceu/v3/guest/tt_upload_auth_v4", "upload"),
        INIT_PUSH("/faceu/v3/report_user_device", "upload"),
        GET_FOLLOWING_SHOT_RES("/faceu/v3/filmmodel", "upload"),
        GET_OPERATION_CONFIG("/faceu/v3/opconfig", "configure"),
        USER_PROFILE("/faceu/v3/user/profile", "configure"),
        UPDATE_FACEID("/faceu/v3/updatefaceid.php", "account"),
        CHANG_PHONE_GET_CODE("/faceu/v3/forgetpwd/getcode", "account"),
        CHANG_PHONE_VERIFY_CODE("/faceu/v3/forgetpwd/verify", "account"),
        LOGIN("/faceu/v3/login.php", "account"),
        LOGIN_OUT("/faceu/v3/logout.php", "account"),
        QQ_LOGIN("/faceu/v3/thirdlogin.php", "account"),
        WX_LOGIN("/faceu/v3/wxlogin.php", "account"),
        SET_USER_PROFILE("/faceu/v1/userprofile/set", "account"),
        CONFIRM_CODE("/faceu/v3/regcode.php", "account"),
        CHECK_IS_REG("/faceu/v3/isreg.php", "account"),
        REGISTER("/faceu/v3/reg.php", "account"),
        EDIT_FACEU_ID("/faceu/v3/setid.php", "account"),
        GET_PWD_CODE("/faceu/v3/getpwdcode.php", "account"),
        EDIT_PWD("/faceu/v3/verifypwdcode.php", "account"),
        UPLOAD_FIGURE("/faceu/v3/uploadfigure.php", "account"),

        LIBRA("/api/v1/abtestconfig", "abtest"),
        LIVE_PAY_USER("/faceu/v3/pay/user/balance", "live"),
        LIVE_USER_INFO("/api/v1/platform/user_info/get", "live"),



        USER_AGREEMENT_URL("https://m.camera-app.example/clause/agreement/pro", "null"),
        PRIVACY_POLICY_URL("https://m.camera-app.example/clause/policy/pro", "null"),
        PRIVATE_PROTOCOL_OTHER("https://cdn.camera-app.example/obj/ies-fe-bee-alisg/bee_prod/biz_65/bee_prod_65_bee_publish_467.html", "null"),
        PRIVATE_PROTOCOL_JP("https://cdn.camera-app.example/obj/ies-fe-bee-alisg/bee_prod/biz_65/bee_prod_65_bee_publish_468.html", "null");


        /**
         * The path, or the full URL for "null"-typed constants; it is appended after the host.
         */
        private String mBusiness;
        /**
         * Key that the resolve* methods switch on. It must be non-null, because a switch on a null
         * String throws NullPointerException.
         */
        private String mDomainType;

        /**
         * Host returned by getDomain. It is copied from mDefaultDomain once that is non-empty.
         */
        private String mCurDomain;
        /**
         * Cached result of resolveHost for this constant, filled in on first use.
         */
        private String mDefaultDomain;

        Business(String business, String domainType) {
            mBusiness = business;
            mDomainType = domainType;
            // getUrl runs during construction, so the host is resolved with whatever domainIndex
            // holds when Business first loads. allUrls is already initialized by then, because the
            // outer class's static initializer runs first.
            allUrls.add(getUrl());
        }

        public String getDomainType() {
            return mDomainType;
        }

        public String getBusiness() {
            return mBusiness;
        }

        /**
         * Resolves at most once while the result is non-empty. An empty host, as for "null" types,
         * is treated as unresolved and re-resolved on each call.
         */
        public String getDomain() {
            if (TextUtils.isEmpty(mCurDomain)) {
                if (TextUtils.isEmpty(mDefaultDomain)) {
                    mDefaultDomain = resolveHost(mDomainType);
                }
                mCurDomain = mDefaultDomain;
            }
            return mCurDomain;
        }

        public String getUrl() {
            return getDomain() + getBusiness();
        }
    }


    /**
     * Dispatches on domainIndex; any index outside 0 to 4 falls back to the release hosts.
     */
    private static String resolveHost(String businessType) {
        String host = "";
        switch (domainIndex) {
            case 0: host = resolveReleaseHost(businessType); break;
            case 1: host = resolveNewTestHost(businessType); break;
            case 2: host = resolveTestHost(businessType); break;
            case 3: host = resolvePreHost(businessType); break;
            case 4: host = resolveDevHost(businessType); break;
            default: host = resolveReleaseHost(businessType); break;
        }
        return host;
    }

    /**
     * Used for a custom saved host. The "content" and "new_content" types share one sticker host,
     * and "configure" and "upload" share another. A type with no case leaves host as "".
     */
    private static String resolveDevHost(String businessType) {
        String host = "";
        switch (businessType) {
            case "content" :
            case "new_content" : host = "https://sticker-i18n-dev.camera-app.example"; break;
            case "configure" :
            case "upload" :
                host = "https://i18n-dev.camera-app.example"; break;
            case "account" : host = "https://login-pre.camera-app.example"; break;
            case "abtest" : host = "https://" + ipHost; break;
            case "live" : host = "https://live-" + ipHost; break;
        }
        return host;
    }

    /**
     * Unlike the dev resolver, "new_content" and "content" map to different hosts here.
     */
    private static String resolvePreHost(String businessType) {
        String host = "";
        switch (businessType) {
            case "new_content" : host = "https://sticker-i18n-pre-release3.camera-app.example"; break;
            case "content" : host = "https://sticker-i18n-dev.camera-app.example"; break;
            case "configure" :
            case "upload" : host = "https://i18n-dev.camera-app.example"; break;
            case "account" : host = "https://login-pre.camera-app.example"; break;
            case "abtest" : host = "https://pre.camera-app.example"; break;
            case "live" : host = "https://live-pre.camera-app.example"; break;
        }
        return host;
    }

    /**
     * Index 2 shares all hosts with index 1 through this delegation; the two differ only in
     * getPrefsName and getChannel.
     */
    private static String resolveTestHost(String businessType) {
        return resolveNewTestHost(businessType);
    }


    /**
     * Unmatched types, including "null", return "", so getUrl then yields the constant's path
     * unchanged.
     */
    private static String resolveNewTestHost(String businessType) {
        String host = "";
        switch (businessType) {
            case "new_content"  : host = "https://sticker-i18n-test4.camera-app.example"; break;
            case "content" : host = "https://sticker-i18n-newtest.camera-app.example"; break;
            case "configure" :
            case "upload" : host = "https://i18n-newtest.camera-app.example"; break;
            case "account" : host = "https://login-i18n-dev.camera-app.example"; break;
            case "abtest" : host = "https://pre-release3.camera-app.example"; break;
            case "live" : host = "https://live-dev5.camera-app.example"; break;
        }
        return host;
    }

    /**
     * Also the fallback for out-of-range indexes through resolveHost's default branch.
     */
    private static String resolveReleaseHost(String businessType) {
        String host = "";
        switch (businessType) {
            case "new_content" : host = "https://sticker-i18n-api3.camera-app.example"; break;
            case "content"  : host = "https://sticker-i18n-api.camera-app.example"; break;
            case "configure" :
            case "upload" : host = "https://i18n-api.camera-app.example"; break;
            case "account"  : host = "https://login-i18n-api.camera-app.example"; break;
            case "abtest" : host = "https://api3.camera-app.example"; break;
            case "live" : host = "https://live-api2.camera-app.example"; break;
        }
        return host;
    }

    /**
     * Returns "test" only for index 1 or 3, and "" for every other index, including 2 and 4.
     */
    public static String getChannel() {
        String channel = "";
        switch (domainIndex) {

            case 1: channel = "test"; break;
            case 2: channel = ""; break;
            case 3: channel = "test"; break;
            default: channel = ""; break;
        }
        return channel;
    }
}
