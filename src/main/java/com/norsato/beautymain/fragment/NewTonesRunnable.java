/*
 * UI-thread step queued by NewTonesTask. It sets an initial strength of 0.5 with the commit flag
 * true, syncs the skin toggle with toneValue truncated to an int, and closes the waiting dialog.
 */
package com.norsato.beautymain.fragment;

class NewTonesRunnable implements Runnable {
    final NewTonesTask task;

    NewTonesRunnable(final NewTonesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.toneController.setStrength(0.5f, true);
        this.task.fragment.setSkinEnabled((int)this.task.fragment.toneValue);
        this.task.fragment.dismissWaitingDialog();
    }
}
