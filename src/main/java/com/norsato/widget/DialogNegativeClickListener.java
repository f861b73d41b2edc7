/*
 * Handles a click on the negative button of the CustomAlertDialog from create(). It calls the
 * Builder's negative listener, if set, with BUTTON_NEGATIVE and then always dismisses.
 */
package com.norsato.widget;

import android.content.DialogInterface;
import android.view.View;

class DialogNegativeClickListener implements View.OnClickListener {
    final CustomAlertDialog.Builder builder;
    final CustomAlertDialog dialog;

    DialogNegativeClickListener(CustomAlertDialog.Builder builder, CustomAlertDialog dialog) {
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
