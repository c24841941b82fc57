/*
 * Singleton that adds page URLs to a string set in private preferences. Empty or null URLs are
 * ignored, and a URL already present causes no write.
 */
package com.norderex.cubos.business.web.webjs.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norderex.cubos.core.CubosApplication;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the URLs of the web pages the user collected, in the "web_collect" preferences.
 */
public class CollectManager {

    private static final String PREFS_NAME = "web_collect";
    private static final String KEY_URLS = "collected_urls";

    private static final CollectManager INSTANCE = new CollectManager();

    private CollectManager() {
    }

    public static CollectManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized keeps the read, copy and write as one step, so two URLs collected at the same
     * time are both kept.
     */
    public synchronized void collect(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SharedPreferences prefs = CubosApplication.getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The set returned by getStringSet must not be changed: a copy is stored.
        Set<String> urls = new HashSet<>(prefs.getStringSet(KEY_URLS, Collections.<String>emptySet()));
        // add returns false for a duplicate, so collecting the same page twice writes only once;
        // apply saves in the background.
        if (urls.add(url)) {
            prefs.edit().putStringSet(KEY_URLS, urls).apply();
        }
    }
}
