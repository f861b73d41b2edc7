package com.norsato.beautymain.utils;

import android.app.Activity;

/** The after-save prompt for the video page; the same prompt as ExitDialogHelper. */
public class ExitPopupManager {

    private static final ExitPopupManager INSTANCE = new ExitPopupManager();

    public static ExitPopupManager getInstance() {
        return INSTANCE;
    }

    /**
     * This replaces any close listener set through ExitDialogHelper, and the reverse.
     */
    public void setOnCloseListener(ExitDialogHelper.OnCloseListener listener) {
        ExitDialogHelper.getInstance().setOnCloseListener(listener);
    }

    public boolean show(Activity activity) {
        return ExitDialogHelper.getInstance().showIfNeeded(activity);
    }

    /**
     * This also clears the callback set on ExitDialogHelper.
     */
    public void release() {
        ExitDialogHelper.getInstance().release();
    }
}
