/*
 * Posted by AcneCleanTask after the release. It reinitializes the processor through the fragment's
 * static helper, clears the aim overlay and closes the waiting dialog.
 */
package com.norsato.beautymain.fragment;

/**
 * Refreshes the UI after the clean task.
 */
class AcneFirmRunnable implements Runnable {
    final AcneCleanTask task;

    AcneFirmRunnable(AcneCleanTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AcneFragment.callSuperInitProcessor(task.fragment);
        task.fragment.aimingImageView.clearAim();
        task.fragment.dismissWaitingDialog();
    }
}
