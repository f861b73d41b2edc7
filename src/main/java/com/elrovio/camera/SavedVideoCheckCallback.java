package com.elrovio.camera;

import com.elrovio.camera.beauty.ArPopDialog;

/**
 * The AR recommendation pop-up shown for the saved AR video was closed or followed; either way
 * the confirm page then closes.
 */
public class SavedVideoCheckCallback implements ArPopDialog.OnPopActionListener {

    final ArVideoConfirmActivity activity;

    SavedVideoCheckCallback(ArVideoConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        finishPage();
    }

    @Override
    public void onJump() {
        finishPage();
    }

    private void finishPage() {
        // Both actions end up here. The check keeps an already closing page from being finished
        // twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
