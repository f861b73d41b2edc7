/*
 * Click handler that calls onSecondary when a listener is set and dismisses the dialog in every
 * case; showFullScreenDialog attaches it to the tv_accept view.
 */
package com.norsato.util;

import android.app.Dialog;
import android.view.View;

final class FullScreenSecondaryClick implements View.OnClickListener {
    final Dialogs.DialogConfirmListener listener;
    final Dialog dialog;

    FullScreenSecondaryClick(Dialogs.DialogConfirmListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onSecondary();
        }
        dialog.dismiss();
    }
}
