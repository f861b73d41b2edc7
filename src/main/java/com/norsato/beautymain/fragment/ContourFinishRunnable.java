/*
 * Runnable that finishes a contour commit. It dismisses the waiting dialog and applies the menu
 * through the parent class. It then resets the image view's scale when no faces were detected, or
 * restores the intuitive view when faces exist and an A/B flag is on.
 */
package com.norsato.beautymain.fragment;

import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

class ContourFinishRunnable implements Runnable {
    final ContourTask task;

    ContourFinishRunnable(final ContourTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.dismissWaitingDialog();
        this.task.fragment.superApplyMenu();
        if (!this.task.fragment.processor.getFaceHolder().hasFaces()) {
            this.task.fragment.processImageView.resetScale();
        }
        else if (ABTestUtils.isIntuitiveUiAny()) {
            this.task.fragment.processImageView.restoreIntuitive();
        }
    }
}
