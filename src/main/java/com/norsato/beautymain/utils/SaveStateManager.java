package com.norsato.beautymain.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvozo.library.application.BaseApplication;

/**
 * Keeps the count of pictures and videos the user has saved (in shared preferences) and whether
 * the after-save prompt has been shown; the exit and save prompts read it.
 */
public class SaveStateManager {

    /** Answer of an exit confirmation: true when the user chose to leave. */
    public interface OnConfirmListener {
        void onConfirm(boolean isConfirmed);
    }

    static final String PREFS = "beauty_save_state";
    private static final String KEY_SAVE_COUNT = "save_count";
    private static final String KEY_PROMPT_SHOWN = "prompt_shown";
    /** The prompt comes after this many saves, once. */
    static final int PROMPT_AFTER_SAVES = 3;

    private static final SaveStateManager INSTANCE = new SaveStateManager();

    /**
     * -1 means not loaded yet. The first getSaveCount reads preferences once, and later calls use
     * this value.
     */
    private int saveCount = -1;

    public static SaveStateManager getDefault() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        Context context = BaseApplication.getApplication();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Counts one more save. */
    public synchronized void refresh() {
        SharedPreferences sp = prefs();
        // The count is loaded before adding one, e.g. stored 2 becomes 3. With no application
        // context the count lives only in memory.
        saveCount = getSaveCount() + 1;
        if (sp != null) {
            // apply() writes in the background and returns at once.
            sp.edit().putInt(KEY_SAVE_COUNT, saveCount).apply();
        }
    }

    public synchronized int getSaveCount() {
        if (saveCount < 0) {
            SharedPreferences sp = prefs();
            // Without a context this caches 0, so preferences are not read again in this process.
            saveCount = sp == null ? 0 : sp.getInt(KEY_SAVE_COUNT, 0);
        }
        return saveCount;
    }

    /** True when enough saves were made and the prompt was not shown before. */
    public boolean isPromptDue() {
        SharedPreferences sp = prefs();
        // The shown flag is read from preferences on every call and is not cached.
        boolean shown = sp != null && sp.getBoolean(KEY_PROMPT_SHOWN, false);
        return !shown && getSaveCount() >= PROMPT_AFTER_SAVES;
    }

    public void setPromptShown() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(KEY_PROMPT_SHOWN, true).apply();
        }
    }
}
