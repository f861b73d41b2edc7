/*
 * Switches the owning task's fragment to auto mode, then dismisses its waiting dialog.
 */
package com.norsato.beautymain.fragment;

class UndoRunnable implements Runnable {
    final AutoHandTask owner;
    UndoRunnable(AutoHandTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.owner.switchToAutoMode();
        owner.owner.dismissWaitingDialog();
    }
}
