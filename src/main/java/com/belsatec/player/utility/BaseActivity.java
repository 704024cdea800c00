package com.belsatec.player.utility;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Superclass of the app's screens. Keeps the language chosen in the settings (a code such as "en"
 * or "de") and the resumed state that the broadcast receivers consult.
 */
public class BaseActivity extends AppCompatActivity {
    /** True between onResume and onPause. */
    public boolean resumed;
    /** Set when an update arrived while the screen was not resumed; it is run on the next resume. */
    public boolean pendingUpdate;

    /** The saved language code; "en" until one is saved. */
    public static String getSavedLanguage(Context context) {
        // The empty-string default means a language that was never saved reads as "en".
        String language = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("app_language", "");
        return language.isEmpty() ? "en" : language;
    }

    public static void saveLanguage(Context context, String languageCode) {
        // apply() writes to disk in the background, but later reads of these preferences already
        // see the new code.
        context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putString("app_language", languageCode).apply();
    }

    /** Redraws the screen after an update that came in while it was in the background. */
    public void updateUi() {
        recreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before running a pending update, and the flag is cleared first, so a re-entrant
        // resume does not run the same update twice.
        resumed = true;
        if (pendingUpdate) {
            pendingUpdate = false;
            updateUi();
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so an update that arrives from here on is queued in
        // pendingUpdate instead of being drawn.
        resumed = false;
        super.onPause();
    }
}
