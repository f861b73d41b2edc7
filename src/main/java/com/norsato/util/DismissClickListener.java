/*
 * Handles a click by turning the take-picture sound setting off, notifying an optional dismiss
 * listener with the dialog, and then closing the dialog.
 */
package com.norsato.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.config.CameraConfig2;

final class DismissClickListener implements View.OnClickListener {
    final DialogInterface.OnDismissListener dismissListener;
    final Context context;
    final Dialog dialog;

    DismissClickListener(Context context, DialogInterface.OnDismissListener dismissListener, Dialog dialog){
        this.context = context;
        this.dismissListener = dismissListener;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // Runs before the listener and the dismiss, so the setting is already false when the
        // listener fires.
        CameraConfig2.setSoundTakePictureSetting(context, false);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        dialog.dismiss();
    }
}
