/*
 * UI-thread end of the manual smoothing path in SmoothEffectTask: it enters hand mode with
 * handValue and checks the mode radio. It shows the value as progress text when no face is
 * detected, then closes the waiting dialog.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.ImageEditManager;

class SmoothApplyRunnable implements Runnable {
    final SmoothEffectTask task;

    SmoothApplyRunnable(SmoothEffectTask smoothEffectTask) {
        this.task = smoothEffectTask;
    }

    @Override
    public void run() {
        this.task.fragment.enterHandMode(this.task.fragment.handValue);
        this.task.fragment.checkModeRadio(true);
        if (!ImageEditManager.getInstance().isFaceDetected()) {
            SmoothFragment.showProgressText(this.task.fragment, this.task.fragment.handValue, true);
        }
        this.task.fragment.dismissWaitingDialog();
    }
}
