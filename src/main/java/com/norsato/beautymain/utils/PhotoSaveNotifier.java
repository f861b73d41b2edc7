package com.norsato.beautymain.utils;

/** Counts a saved photo (see SaveStateManager). */
public class PhotoSaveNotifier {

    private static final PhotoSaveNotifier INSTANCE = new PhotoSaveNotifier();

    public static PhotoSaveNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * Adds one to the stored save count.
     */
    public void notifyPhotoSaved() {
        SaveStateManager.getDefault().refresh();
    }
}
