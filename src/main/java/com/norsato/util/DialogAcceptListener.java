package com.norsato.util;

import android.view.View;

/**
 * The builder attaches this to the refuse button, so a tap there calls onCancel() and then
 * dismisses.
 */
class DialogAcceptListener implements View.OnClickListener {

    final CustomDialog.CustomDialogBuilder builder;
    final CustomDialog dialog;

    DialogAcceptListener(CustomDialog.CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (builder.listener != null) {
            builder.listener.onCancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
