package com.norsato.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Negative button of the camera mute tips dialog: leaves the take-picture sound setting as it is,
 * notifies the listener and closes the dialog.
 */
final class NegativeClickListener implements View.OnClickListener {
    final Context context;
    final DialogInterface.OnDismissListener dismissListener;
    final Dialog dialog;

    NegativeClickListener(Context context, DialogInterface.OnDismissListener dismissListener, Dialog dialog) {
        this.context = context;
        this.dismissListener = dismissListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dismissListener != null) {
            // The listener is told before the dialog closes, and gets the dialog as its
            // DialogInterface.
            dismissListener.onDismiss(dialog);
        }
        // The take-picture sound setting is not touched on this path.
        dialog.dismiss();
    }
}
