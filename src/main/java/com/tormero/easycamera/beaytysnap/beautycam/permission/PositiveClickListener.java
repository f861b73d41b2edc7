/*
 * Click handler for the dialog's positive button: it calls the Builder's positive listener, if one
 * is set, with BUTTON_POSITIVE, then dismisses the dialog.
 */
package com.tormero.easycamera.beaytysnap.beautycam.permission;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final PermissionDialog.Builder builder;
    final PermissionDialog dialog;

    PositiveClickListener(PermissionDialog.Builder builder, PermissionDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        // Dismissal happens whether or not a listener is set, and after it, so the listener still
        // sees the dialog showing.
        dialog.dismiss();
    }
}
