/*
 * Closes the mosaic activity when the user confirms this dialog; cancelling does nothing and the
 * activity stays open.
 */
package com.norsato.beautymain.activity;

import com.norsato.util.CustomDialog;

class FinishCallback implements CustomDialog.DialogButtonListener {

    final MosaicActivity activity;

    FinishCallback(MosaicActivity activity) {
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
