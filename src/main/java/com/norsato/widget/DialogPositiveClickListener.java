/*
 * Handles a click on the positive button of the CustomAlertDialog from create(). It calls the
 * Builder's positive listener, if set, with BUTTON_POSITIVE and then always dismisses.
 */
package com.norsato.widget;

import android.content.DialogInterface;
import android.view.View;

class DialogPositiveClickListener implements View.OnClickListener {
    final CustomAlertDialog.Builder builder;
    final CustomAlertDialog dialog;

    DialogPositiveClickListener(CustomAlertDialog.Builder builder, CustomAlertDialog dialog) {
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
