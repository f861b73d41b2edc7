package com.norsato.beautymain.fragment;

class DarkCirclesFinishRunnable2 implements Runnable {

    final DarkCirclesProcessTask owner;

    DarkCirclesFinishRunnable2(DarkCirclesProcessTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the UI thread after the commit: the dialog closes, undo state resets, and the
        // mask is cleared.
        owner.fragment.dismissWaitingDialog();
        owner.fragment.callSuperCreateBarrier();
        owner.fragment.maskView.clearMask();
    }
}
