/*
 * Posted to the activity's UI thread by EyesEnlargeResizeTask after the commit. It closes the
 * waiting dialog, runs the fragment's static barrier helper, then adjusts the aiming view's zoom.
 */
package com.norsato.beautymain.fragment;

import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

/**
 * Updates the UI after the resize step has been committed.
 */
class EyesEnlargeApplyRunnable implements Runnable {
    final EyesEnlargeResizeTask task;

    EyesEnlargeApplyRunnable(EyesEnlargeResizeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.dismissWaitingDialog();
        EyesEnlargeFragment.superCreateBarrier(task.fragment);
        
        // With no detected faces the scale is reset. With faces, the intuitive view is restored
        // only when that test group is active; otherwise the view is left unchanged.
        if (!task.fragment.controller.getFaceHolder().hasFaces()) {
            task.fragment.aimingView.resetScale();
        }
        else if (ABTestUtils.isIntuitiveUiAny()) {
            task.fragment.aimingView.restoreIntuitive();
        }
    }
}
