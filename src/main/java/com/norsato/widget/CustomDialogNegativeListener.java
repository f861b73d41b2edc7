/*
 * Handles a click on the refuse button of the CustomDialog from createCustomDialog(). It calls the
 * Builder's negative listener, if set, with BUTTON_NEGATIVE and then always dismisses the dialog.
 */
package com.norsato.widget;

import android.content.DialogInterface;
import android.view.View;

import com.norsato.util.CustomDialog;

class CustomDialogNegativeListener implements View.OnClickListener {
    final CustomAlertDialog.Builder builder;
    final CustomDialog dialog;

    CustomDialogNegativeListener(CustomAlertDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }
}
