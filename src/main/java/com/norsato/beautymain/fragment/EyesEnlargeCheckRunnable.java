/*
 * Runs on the UI thread after EyesEnlargeLoadTask. It closes the waiting dialog, runs
 * superInitProcessor for the fragment, then adjusts the aiming view based on face data.
 */
package com.norsato.beautymain.fragment;

import com.tormero.easycamera.beaytysnap.beautycam.util.FeatureSwitch;

class EyesEnlargeCheckRunnable  implements Runnable {
    final EyesEnlargeLoadTask task;

    EyesEnlargeCheckRunnable(EyesEnlargeLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.dismissWaitingDialog();
        EyesEnlargeFragment.superInitProcessor(task.fragment);
        // With no valid face, the zoom is reset. With a face and tap mode on, the view is restored
        // and the mode is reported as "其他" if the user already changed something, otherwise as
        // "点打叉".
        if (!task.fragment.controller.getFaceData().isValid()) {
            task.fragment.aimingView.resetScale();
        } else if (FeatureSwitch.isEyesTapMode()) {
            task.fragment.aimingView.restoreIntuitive();
            EyesEnlargeFragment.reportMode(task.fragment, task.fragment.hasChanged ? "其他" : "点打叉");
        }
    }
}
