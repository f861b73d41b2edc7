package com.tormero.easycamera.beaytysnap.beautycam.feature.score;

import android.content.Context;

/**
 * How many times the rating (score) dialog of the beauty editor has been shown, kept in the app's preferences.
 */
public class ScorePrefs {
    private static final String PREF_NAME = "score_prefs";
    private static final String KEY_SHOWN_COUNT = "score_dialog_shown_count";

    public static int getShownCount(Context context) {
        // This is 0 when no count has been stored yet.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_SHOWN_COUNT, 0);
    }

    public static void setShownCount(Context context, int count) {
        // apply writes to disk in the background. A read right after sees the new value, but a
        // crash before the write can lose it.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_SHOWN_COUNT, count).apply();
    }
}
