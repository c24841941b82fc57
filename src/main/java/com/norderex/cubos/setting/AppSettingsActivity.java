/*
 * Builds a single-choice list from LocaleHelper's codes and checks the saved one; a tap saves the
 * code, applies it to the application context and closes the screen. Names and codes share indexes
 * throughout, so a list position maps straight to a code.
 */
package com.norderex.cubos.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norderex.cubos.common.R;
import com.norderex.cubos.core.LocaleHelper;

import java.util.Locale;

/**
 * The app language choice. Each supported code is listed by its language's own name; the chosen
 * code is saved as "lan_setting" in the "data" preferences, where LocaleHelper reads it, and is
 * applied at once.
 */
public class AppSettingsActivity extends Activity {

    /** The only codes LocaleHelper treats as supported. */
    private static final String[] LANGUAGE_CODES = LocaleHelper.getSupportedLanguages();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_settings_language_title);
        setContentView(R.layout.activity_app_settings);

        // names[i] labels LANGUAGE_CODES[i], so the adapter's positions are also indexes into the
        // codes.
        String[] names = new String[LANGUAGE_CODES.length];
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            Locale locale = LocaleHelper.getLocale(LANGUAGE_CODES[i]);
            // Each name is written in its own language, e.g. Japanese in Japanese, so a user can
            // find it whatever the current locale is.
            names[i] = locale.getDisplayName(locale);
        }

        ListView list = findViewById(R.id.app_settings_language_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        String saved = LocaleHelper.getSavedLanguage(this);
        // A saved code that is not among the supported ones leaves no row checked.
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            if (LANGUAGE_CODES[i].equals(saved)) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseLanguage(LANGUAGE_CODES[position]);
            }
        });
    }

    private void chooseLanguage(String language) {
        // Written before the locale is applied; apply saves to disk in the background, while later
        // reads in this process already see the value.
        getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("lan_setting", language).apply();
        LocaleHelper.setAppLocale(getApplicationContext(), language);
        // Closes the screen on every choice, including a tap on the row that was already checked.
        finish();
    }
}
