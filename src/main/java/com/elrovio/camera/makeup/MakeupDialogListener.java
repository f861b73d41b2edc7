/*
 * Handles the fragment's confirmation dialog: confirming clears every makeup choice in the view
 * model and resets the seek bar with null, while cancelling does nothing.
 */
package com.elrovio.camera.makeup;

import com.norsato.util.CustomDialog;

class MakeupDialogListener implements CustomDialog.DialogButtonListener {

    final MakeupFragment fragment;

    MakeupDialogListener(MakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.viewModel.clearAll();
        fragment.updateSeekBar(null);
    }

    @Override
    public void onCancel() {

    }
}
