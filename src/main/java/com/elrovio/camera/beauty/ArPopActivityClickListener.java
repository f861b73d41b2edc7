package com.elrovio.camera.beauty;

import android.app.Activity;

/**
 * Share taps in the AR popup built on an Activity: counts the click for the popup's AR material
 * and channel.
 */
class ArPopActivityClickListener implements PlatFormView.ShareListener {

    private final ArPopupManager manager;
    private final Activity activity;

    ArPopActivityClickListener(ArPopupManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onShareStart(String shareTo) {
        // Counts the click when sharing starts, whether or not the share then completes.
        ArPopupManager.reportClick(manager.arId, shareTo);
    }

    /**
     * Nothing to do afterwards; the click was already counted in onShareStart.
     */
    @Override
    public void onShareFinished() {
    }
}
