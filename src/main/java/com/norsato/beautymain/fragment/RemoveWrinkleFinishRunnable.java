/*
 * Posted by RemoveWrinkleReleaseTask after the controller is released. It closes the waiting
 * dialog, runs the parent cancel-menu step and resets the mask view's zoom.
 */
package com.norsato.beautymain.fragment;

/**
 * Refreshes the UI after the release task.
 */
class RemoveWrinkleFinishRunnable implements Runnable {
    final RemoveWrinkleReleaseTask task;

    RemoveWrinkleFinishRunnable(RemoveWrinkleReleaseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.dismissWaitingDialog();
        task.fragment.superCancelMenu();
        task.fragment.drawMaskView.resetScale();
    }
}
