/*
 * A SeekBarDialog listener tied to ArVideoConfirmActivity. Close, submit and cancel are all empty
 * here, so nothing the dialog reports leads to any action through this object.
 */
package com.elrovio.camera;

import android.content.Context;

import com.norsato.widget.dialog.SeekBarDialog;

class ArConfirmDialogListener implements SeekBarDialog.SeekBarDialogListener {
    final ArVideoConfirmActivity activity;

    ArConfirmDialogListener(ArVideoConfirmActivity arVideoConfirmActivity) {
        this.activity = arVideoConfirmActivity;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSubmit(Context context, int defaultLimit) {
    }

    @Override
    public void onCancel() {
    }
}
