/*
 * Handles a click on the accept button of the CustomDialog from createCustomDialog(). It calls the
 * Builder's positive listener, if set, with BUTTON_POSITIVE and then always dismisses the dialog.
 */
package com.norsato.widget;

import android.content.DialogInterface;
import android.view.View;

import com.norsato.util.CustomDialog;

class CustomDialogPositiveListener implements View.OnClickListener {
    final CustomAlertDialog.Builder builder;
    final CustomDialog dialog;

    CustomDialogPositiveListener(CustomAlertDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
    }
}
