package com.norsato.util;

import android.content.DialogInterface;

/**
 * Runs when the dialog is cancelled by back press or an outside touch. It reports onCancel(), the
 * same callback the refuse button fires.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

    final CustomDialog.CustomDialogBuilder builder;
    final CustomDialog dialog;

    DialogCancelListener(CustomDialog.CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (builder.listener != null) {
            builder.listener.onCancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
