/*
 * Gathers the user's state from the stores: login from TokenStore, first start and user type from
 * the app-wide KvStore, the upgrade timer from the key UpgradeChecker owns, and the language from
 * LocaleHelper. Only the new-user flag is cached, so every other getter reflects the stores at
 * call time. UserState forwards to the singleton, so it stays current without being refreshed.
 */
package com.norderex.cubos.common.user;

import android.content.Context;

import com.norderex.cubos.common.storage.KvStore;
import com.norderex.cubos.common.storage.TokenStore;
import com.norderex.cubos.core.CubosApplication;
import com.norderex.cubos.core.LocaleHelper;
import com.norderex.cubos.upgrade.UpgradeChecker;
import com.lemon.faceu.sdk.utils.Logger;

import java.util.Locale;

/**
 * The user's state as the app sees it: the application context, login, first start, user type
 * and the app language.
 */
public class UserManager {
    private static final String TAG = "UserManager";
    private static final String KEY_FIRST_START_TIME = "sys_first_start_time";
    private static final String KEY_USER_TYPE = "sys_user_type";
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long UPGRADE_CHECK_INTERVAL = 24 * 60 * 60 * 1000L;

    private static final UserManager INSTANCE = new UserManager();

    private final UserState userState = new UserState();
    /** Decided once per process: true for the whole first run of the app. */
    private Boolean newUser;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return CubosApplication.getContext();
    }

    public boolean isLoggedIn() {
        return TokenStore.getToken() != null;
    }

    /**
     * True when the last upgrade check is more than a day ago (or never happened).
     */
    public boolean shouldCheckUpgrade() {
        long lastCheck = KvStore.getInstance().getLong(UpgradeChecker.KEY_LAST_UPGRADE_CHECK, 0L);
        // With no check recorded, lastCheck is 0, so the difference is the whole current epoch
        // time and the result is true. If the clock is set back behind lastCheck, the difference
        // is negative and the result stays false until the clock passes the stored time plus one
        // day.
        return System.currentTimeMillis() - lastCheck > UPGRADE_CHECK_INTERVAL;
    }

    /**
     * The first call of the first run records the start time; that whole run counts as new.
     */
    public synchronized boolean isNewUser() {
        // Synchronized so that two threads racing on the first call read and write the start time
        // only once.
        if (newUser == null) {
            KvStore store = KvStore.getInstance();
            // Zero is the default for a missing key. The time written next makes any later process
            // read a non-zero value and get false.
            newUser = store.getLong(KEY_FIRST_START_TIME, 0L) == 0L;
            if (newUser) {
                store.setLong(KEY_FIRST_START_TIME, System.currentTimeMillis());
            }
        }
        return newUser;
    }

    public void setUserType(String userType) {
        KvStore.getInstance().setString(KEY_USER_TYPE, userType);
        Logger.i(TAG, "setUserType: " + userType);
    }

    /**
     * Told that the user data is stale, e.g. after a login state change. Nothing here caches user
     * data, so this is only logged.
     */
    public void setNeedRefresh(boolean needRefresh) {
        Logger.i(TAG, "setNeedRefresh: " + needRefresh);
    }

    /**
     * The user's region: the country of the device locale.
     */
    public String getLocation() {
        // Country code of the default locale, such as "US"; it is "" when the locale names no
        // country.
        return Locale.getDefault().getCountry();
    }

    /**
     * The language code of the locale the app runs in (the saved choice, else the system's).
     */
    public String getAppLanguage() {
        return LocaleHelper.getLocale(LocaleHelper.getSavedLanguage(getContext())).getLanguage();
    }

    public UserState getUserState() {
        return userState;
    }

    /**
     * A live view of the user's state for the upgrade check.
     */
    public static class UserState {
        public boolean isLoggedIn() {
            return getInstance().isLoggedIn();
        }

        public String getUserType() {
            // Returns "" until setUserType has stored a value.
            return KvStore.getInstance().getString(KEY_USER_TYPE);
        }
    }
}
