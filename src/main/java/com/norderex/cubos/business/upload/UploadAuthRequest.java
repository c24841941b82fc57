/*
 * Fetches upload credentials: start() sends the given JSON body to the upload-auth URL, and the
 * response listener turns the reply into one callback result. A reply with ret 0 and a non-empty
 * "data" string is parsed as a second JSON object, whose four fields become an UploadAuthInfo
 * passed with true. Any other ret, an empty or "0" data, a missing field or a network failure
 * reaches onFailure, which reports false with null.
 */
package com.norderex.cubos.business.upload;

import android.os.Looper;
import android.text.TextUtils;

import com.lemon.faceu.contants.UrlHostManagerV2;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.networks.NetManager;
import com.lm.components.networks.request.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadAuthRequest {

    private JSONObject requestBody;
    private UploadAuthCallback callback;

    public UploadAuthRequest(JSONObject requestBody, UploadAuthCallback callback) {
        this.callback = callback;
        this.requestBody = requestBody;
    }

    public void start() {

        // The outcome is reported only through the listener below, never as a return value of
        // start().
        NetRequest request = new NetRequest(UrlHostManagerV2.ttUploadAuthUrl, requestBody, Looper.getMainLooper());

        NetManager.getInstance().send(request, new NetRequest.ResponseListener() {
            @Override
            public void onSuccess(NetRequest request, JSONObject jsonObject) {

                try {
                    int ret = jsonObject.getInt("ret");
                    // errmsg is read even for logging, so a reply without it throws and goes to
                    // the failure path.
                    Logger.i("HttpSceneTTUploadAuth", "ret:" + ret + "|errmsg:" + jsonObject.getString("errmsg"));
                    // Only ret 0 carries credentials. Any other value is a failed result.
                    switch (ret) {
                        case 0: {
                            // data holds JSON encoded as a string, which is parsed again below.
                            String data = jsonObject.getString("data");
                            if (data == null || TextUtils.isEmpty(data) || data.equals("0")) {
                                // Calls this listener's own onFailure; passing null skips its log
                                // line.
                                onFailure(request, null);
                                return;
                            }

                            String file_upload_domain;
                            String image_upload_domain;
                            String user_key;
                            String upload_auth;

                            JSONObject dataObj = new JSONObject(data);
                            // getString throws JSONException on any missing key, so the callback
                            // gets all four values or none.
                            file_upload_domain = dataObj.getString("file_upload_domain");
                            image_upload_domain = dataObj.getString("image_upload_domain");
                            user_key = dataObj.getString("user_key");
                            upload_auth = dataObj.getString("upload_auth");
                            // With a null callback the result is simply dropped.
                            if (callback != null) {
                                callback.onResult(true, new UploadAuthInfo(file_upload_domain, image_upload_domain, user_key, upload_auth));
                            }

                        }
                        break;
                        default:
                            onFailure(request, jsonObject);
                            break;
                    }
                } catch (JSONException e) {
                    Logger.w("HttpSceneTTUploadAuth", "onSceneSuccess: ", e);
                    onFailure(request, null);
                }
            }

            @Override
            public void onFailure(NetRequest request, JSONObject jsonObject) {
                if (jsonObject != null) {
                    Logger.i("HttpSceneTTUploadAuth", "onSceneFailed: " + jsonObject.toString());
                }
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }
        });
    }

    /**
     * result is true only together with a filled UploadAuthInfo; on false the info is null.
     */
    public interface UploadAuthCallback {
        void onResult(boolean result, UploadAuthInfo uploadAuthInfo);
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the UploadAuthRequest that
     * built it and cannot be created without one.
     */
    public class UploadAuthInfo {
        private String fileUploadDomain;
        private String imageUploadDomain;
        private String userKey;
        private String uploadAuth;

        public UploadAuthInfo(String fileUploadDomain, String imageUploadDomain, String userKey, String uploadAuth) {
            this.fileUploadDomain = fileUploadDomain;
            this.imageUploadDomain = imageUploadDomain;
            this.userKey = userKey;
            this.uploadAuth = uploadAuth;
        }

        public String getFileUploadDomain() {
            return fileUploadDomain;
        }

        public String getImageUploadDomain() {
            return imageUploadDomain;
        }

        public String getUserKey() {
            return userKey;
        }

        public String getUploadAuth() {
            return uploadAuth;
        }
    }

}
