/*
 * Posted by BeautyFilterHalationListener.onFinish. It reaches the fragment through the listener
 * and opens its waiting dialog.
 */
package com.norsato.beautymain.fragment;

/**
 * Shows the waiting dialog.
 */
class FilterEffectsStopRunnable implements Runnable {
    final BeautyFilterHalationListener callback;

    FilterEffectsStopRunnable(BeautyFilterHalationListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.showWaitingDialog();
    }
}
