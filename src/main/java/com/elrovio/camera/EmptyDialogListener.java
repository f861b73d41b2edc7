/*
 * Supplies a SeekBarDialog listener whose submit, close and cancel callbacks all do nothing, so
 * the submitted value is discarded.
 */
package com.elrovio.camera;

import android.content.Context;

import com.norsato.widget.dialog.SeekBarDialog;

class EmptyDialogListener implements SeekBarDialog.SeekBarDialogListener {

    final CameraActivity cameraActivity;

    EmptyDialogListener(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onSubmit(Context context, int value) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onCancel() {

    }
}
