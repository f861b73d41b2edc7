package com.norsato.util;

import android.view.View;

/**
 * The builder attaches this to the accept button, so a tap there calls onConfirm() and then
 * dismisses.
 */
class DialogRefuseListener implements View.OnClickListener {
    final CustomDialog.CustomDialogBuilder builder;
    final CustomDialog dialog;

    DialogRefuseListener(CustomDialog.CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (builder.listener != null) {
            builder.listener.onConfirm();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
