package com.norsato.beautymain.fragment;

/**
 * Refreshes the UI after the acne step has been committed.
 */
class AcneBlurRunnable implements Runnable {
    final AcneStartTask task;

    AcneBlurRunnable(AcneStartTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Posted from AcneStartTask only after commitImage returns.
        AcneFragment.callSuperDoOperateModeApply(task.fragment);
        task.fragment.aimingImageView.clearAim();
        task.fragment.dismissWaitingDialog();
    }
}
