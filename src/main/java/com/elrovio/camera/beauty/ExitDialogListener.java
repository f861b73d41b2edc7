/*
 * Closes the selfie confirm activity when the seek-bar dialog is submitted or cancelled, ignoring
 * the submitted value; onClose does nothing, so the activity stays open.
 */
package com.elrovio.camera.beauty;

import android.content.Context;

import com.norsato.widget.dialog.SeekBarDialog;

class ExitDialogListener implements SeekBarDialog.SeekBarDialogListener {

    final SelfieConfirmActivity activity;

    ExitDialogListener(SelfieConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(Context context, int value) {
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onClose() {
    }
}
