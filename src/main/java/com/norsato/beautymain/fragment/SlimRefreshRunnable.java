/*
 * Main-thread follow-up to SlimProcessTask. It closes the waiting dialog and runs the base
 * createBarrier through the static bridge. It then resets the zoom when faces cannot be selected,
 * or restores the intuitive view under that UI variant.
 */
package com.norsato.beautymain.fragment;

import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

class SlimRefreshRunnable implements Runnable {
    final SlimProcessTask task;

    SlimRefreshRunnable(SlimProcessTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.dismissWaitingDialog();
        SlimFragment.callSuperCreateBarrier(this.task.fragment);
        if (!this.task.fragment.controller.getEditManager().isFaceSelectable()) {
            this.task.fragment.slimImageView.resetScale();
        } else if (ABTestUtils.isIntuitiveUiAny()) {
            this.task.fragment.slimImageView.restoreIntuitive();
        }
    }
}
