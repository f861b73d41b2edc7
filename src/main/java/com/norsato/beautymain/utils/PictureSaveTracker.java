package com.norsato.beautymain.utils;

/** Counts a saved picture or video (see SaveStateManager). */
public class PictureSaveTracker {

    private static final PictureSaveTracker INSTANCE = new PictureSaveTracker();

    public static PictureSaveTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Adds one to the stored save count.
     */
    public void onPictureSaved() {
        SaveStateManager.getDefault().refresh();
    }
}
