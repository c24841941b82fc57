/*
 * Reads the signed-in user's uid from the per-user store, and returns "" whenever TokenStore
 * reports no token.
 */
package com.norderex.cubos.common.app;

import com.norderex.cubos.common.storage.TokenStore;

/**
 * The signed-in account. The uid is kept in the user store beside the token.
 */
public class AccountManager {
    /**
     * This key lives in the per-user store, not in the app-wide KvStore.
     */
    private static final String KEY_UID = "user_uid";

    public static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    /**
     * The uid of the signed-in user, or "" when nobody is signed in.
     */
    public String getUid() {
        if (TokenStore.getToken() == null) {
            return "";
        }
        return TokenStore.getInstance().getUserStore().getString(KEY_UID);
    }
}
