/*
 * Click handler that notifies an optional dismiss listener with the dialog and then dismisses it,
 * with no other side effects.
 */
package com.norsato.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class SimpleDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogInterface.OnDismissListener dismissListener;

    SimpleDismissClickListener(DialogInterface.OnDismissListener dismissListener, Dialog dialog){
        this.dismissListener = dismissListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        // Runs even without a listener, so dialog must be non-null.
        dialog.dismiss();
    }
}
