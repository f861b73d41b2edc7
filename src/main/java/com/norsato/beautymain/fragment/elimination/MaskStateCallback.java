/*
 * Receives stroke events from EliminateComponent and drives the fragment. A stroke start hides the
 * edit controls, and a discarded stroke restores them and the undo/redo state. A committed stroke
 * shows the waiting dialog and hands the mask and its index to an ApplyEliminationTask. Every
 * event is ignored while the fragment is not visible.
 */
package com.norsato.beautymain.fragment.elimination;

import android.graphics.Bitmap;

import com.norsato.util.TaskExecutor;

class MaskStateCallback implements EliminateComponent.MaskStateListener {

    final EliminationPenFragment fragment;

    MaskStateCallback(EliminationPenFragment cb) {
        fragment = cb;
    }

    @Override
    public void onMaskDiscarded() {
        if (fragment.isVisible()) {
            fragment.setEditControlsVisible(true);
            fragment.refreshUndoRedo();
        }
    }

    @Override
    public void onMaskStarted() {
        if (fragment.isVisible()) {
            fragment.setEditControlsVisible(false);
        }
    }

    @Override
    public void onMaskCommitted(Bitmap bitmap, int index) {
        if (fragment.isVisible()) {
            fragment.showWaitingDialog();
            TaskExecutor
                .executeFast(
                    new ApplyEliminationTask(this, "EliminationPen", index, bitmap));
        }
    }
}
