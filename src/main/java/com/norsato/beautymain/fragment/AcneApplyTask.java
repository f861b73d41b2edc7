/*
 * Named task that rolls back the acne controller's last step and drops its pending state, then
 * refreshes the view and runs the fragment's prepare and edit-changed hooks.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

/**
 * Undoes the pending acne step and refreshes the UI.
 */
class AcneApplyTask extends NamedTask {
    final AcneFragment fragment;

    AcneApplyTask(AcneFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.acneController.undo();
        // Cleared only after the undo, so the undone step does not stay marked as pending.
        fragment.acneController.clearPending();
        fragment.dispatchUi(false);
        fragment.onPrepare();
        fragment.onEditChanged();
    }
}
