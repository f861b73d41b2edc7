/*
 * Dialog button listener that finishes the puzzle activity when the user confirms; cancelling
 * leaves the activity open.
 */
package com.norsato.puzzle.patchedworld.frame;

import com.norsato.util.CustomDialog;

class ActivityExitListener implements CustomDialog.DialogButtonListener {
    final PuzzleActivity activity;

    ActivityExitListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
