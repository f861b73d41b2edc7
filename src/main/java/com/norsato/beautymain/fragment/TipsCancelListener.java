/*
 * Cancel handler for a RelightFragment dialog. It dismisses the update dialog, cancels the
 * SessionManager session for the activity, then cancels the menu, in that order.
 */
package com.norsato.beautymain.fragment;

import android.content.DialogInterface;

import com.norsato.beautymain.utils.SessionManager;

class TipsCancelListener implements DialogInterface.OnCancelListener {
    final RelightFragment fragment;
    TipsCancelListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.updateDialog.dismiss();
        SessionManager.getInstance().cancel(fragment.activity);
        fragment.cancelMenu();
    }
}
