package com.norsato.beautymain.utils;

import android.app.Activity;

/**
 * Run by the share page after an editor save: counts the save, and on the editor's own share page
 * shows the after-save prompt when it is due.
 */
public class BeautyMainHelper {

    /**
     * Eager singleton: one instance per process, built when the class loads.
     */
    private static final BeautyMainHelper INSTANCE = new BeautyMainHelper();

    public static BeautyMainHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        // Only refreshes the save state; the prompt check is in initWithActivity.
        SaveStateManager.getDefault().refresh();
    }

    public void initWithActivity(Activity activity) {
        ExitDialogHelper.getInstance().showIfNeeded(activity);
    }
}
