/*
 * Singleton that owns the per-user KvStore and reads the login token from it. AccountManager and
 * UserManager decide login state by whether getToken returns null.
 */
package com.norderex.cubos.common.storage;

import android.text.TextUtils;

/**
 * Holds the signed-in user's data: the login token and the per-user settings, in their own
 * preferences file ("user_store"), apart from the app-wide KvStore.
 */
public class TokenStore {
    private static final String KEY_TOKEN = "user_token";
    private static final TokenStore INSTANCE = new TokenStore();

    private final KvStore userStore = new KvStore("user_store");

    private TokenStore() {
    }

    public static TokenStore getInstance() {
        return INSTANCE;
    }

    public KvStore getUserStore() {
        return userStore;
    }

    /**
     * The login token, or null when no user is signed in.
     */
    public static String getToken() {
        String token = INSTANCE.userStore.getString(KEY_TOKEN);
        // Maps both a missing key and an empty stored token to null, because getString yields ""
        // for an absent key.
        return TextUtils.isEmpty(token) ? null : token;
    }
}
