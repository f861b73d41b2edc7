package com.elrovio.camera.beauty;

import android.widget.Toast;

/**
 * After a montage capture, points the user at sharing: a short hint once the share button is
 * laid out (shown once, see MontageConfig.shouldShowTakeHint).
 */
class MontageHintRunnable implements Runnable {
    final SelfieConfirmActivity activity;

    MontageHintRunnable(SelfieConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This runs later than the capture, so the activity may be finishing or the share area
        // hidden by then; no hint is shown in that case.
        if (activity.isFinishing() || activity.binding.shareContainer.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        Toast.makeText(activity, com.niuniu.beautycam.R.string.go_take_pic, Toast.LENGTH_SHORT).show();
    }
}
