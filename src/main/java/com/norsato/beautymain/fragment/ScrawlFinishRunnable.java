/*
 * UI-thread follow-up to ScrawlProcessTask: it refreshes the undo button to match the state after
 * the undo, then dismisses the waiting dialog.
 */
package com.norsato.beautymain.fragment;

class ScrawlFinishRunnable implements Runnable {

    final ScrawlProcessTask owner;

    ScrawlFinishRunnable(ScrawlProcessTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.updateUndoButton();
        owner.fragment.dismissWaitingDialog();
    }
}
