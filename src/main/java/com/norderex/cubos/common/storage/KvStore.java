/*
 * Thin wrapper over one named SharedPreferences file per instance. getInstance gives the app-wide
 * file, and other files are created inside the package; TokenStore, for example, uses
 * "user_store". Getters fall back to a default, which for strings is "" or the value passed in,
 * while setters apply asynchronously. The int-key overloads convert the key with String.valueOf,
 * so setInt(7, x) and setInt("7", x) write the same entry.
 */
package com.norderex.cubos.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.norderex.cubos.core.CubosApplication;

/**
 * App-wide key-value store over SharedPreferences (file "kv_store"). Int keys are stored under
 * String.valueOf(key). Writes go to memory at once and to disk in the background; flush() commits
 * synchronously, so it also waits for the writes queued before it.
 */
public class KvStore {
    private static final KvStore INSTANCE = new KvStore("kv_store");

    private final String prefsName;

    /**
     * Package-private, so only the storage classes can open another file; two instances with the
     * same name would share one file.
     */
    KvStore(String prefsName) {
        this.prefsName = prefsName;
    }

    public static KvStore getInstance() {
        return INSTANCE;
    }

    // Looked up on the current application each time (the platform caches it), so a new
    // application never writes to an earlier one's preferences.
    private SharedPreferences prefs() {
        return CubosApplication.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void setInt(String key, int value) {
        // apply updates the in-memory map at once, so a getInt right after sees the new value
        // before the disk write finishes.
        prefs().edit().putInt(key, value).apply();
    }

    public void setInt(int key, int value) {
        setInt(String.valueOf(key), value);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void setLong(int key, long value) {
        setLong(String.valueOf(key), value);
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public String getString(int key) {
        return getString(String.valueOf(key));
    }

    /**
     * Unlike getString(int), this lets the caller choose the fallback; passing null, for example,
     * tells an absent key apart from an empty value.
     */
    public String getString(int key, String def) {
        return prefs().getString(String.valueOf(key), def);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void flush() {
        prefs().edit().commit();
    }
}
