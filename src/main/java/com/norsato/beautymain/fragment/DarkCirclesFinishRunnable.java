/*
 * UI-thread step posted by DarkCirclesPrepareTask once prepare returns; it closes the waiting
 * dialog, calls callSuperInitProcessor and invalidates the mask view so it redraws.
 */
package com.norsato.beautymain.fragment;

class DarkCirclesFinishRunnable implements Runnable {

    final DarkCirclesPrepareTask task;

    DarkCirclesFinishRunnable(DarkCirclesPrepareTask darkCirclesPrepareTask) {
        this.task = darkCirclesPrepareTask;
    }

    @Override
    public void run() {
        this.task.fragment.dismissWaitingDialog();
        this.task.fragment.callSuperInitProcessor();
        this.task.fragment.maskView.invalidate();
    }
}
