/*
 * Runnable that finishes narrow-nose processing. It dismisses the waiting dialog and cancels the
 * menu through the parent class. It then resets the view's scale when the controller found no
 * faces, or restores the intuitive view when faces exist and an A/B flag is on.
 */
package com.norsato.beautymain.fragment;

import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

class NarrowNoseFinishRunnable implements Runnable {
    final NarrowNoseTask task;

    NarrowNoseFinishRunnable(final NarrowNoseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.dismissWaitingDialog();
        this.task.fragment.superCancelMenu();
        if (!this.task.fragment.beautyController.getFaceHolder().hasFaces()) {
            this.task.fragment.processImageView.resetScale();
        }
        else if (ABTestUtils.isIntuitiveUiAny()) {
            this.task.fragment.processImageView.restoreIntuitive();
        }
    }
}
