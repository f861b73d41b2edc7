/*
 * Runs on the UI thread once the dark-circle commit finishes: it dismisses the waiting dialog,
 * creates the barrier through the fragment, then clears the mask.
 */
package com.norsato.beautymain.fragment;

class DarkCirclesCommitDoneRunnable implements Runnable {

    final DarkCirclesProcessTask owner;

    DarkCirclesCommitDoneRunnable(DarkCirclesProcessTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.dismissWaitingDialog();
        owner.fragment.callSuperCreateBarrier();
        owner.fragment.maskView.clearMask();
    }
}
