/*
 * Posted by BeautyFilterHalationListener.onStart. It reaches the fragment through the listener and
 * closes its waiting dialog.
 */
package com.norsato.beautymain.fragment;

/**
 * Dismisses the waiting dialog.
 */
class FilterEffectsRefreshRunnable implements Runnable {
    final BeautyFilterHalationListener callback;

    FilterEffectsRefreshRunnable(BeautyFilterHalationListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.dismissWaitingDialog();
    }
}
