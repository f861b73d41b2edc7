/*
 * Treats cancelling the dialog, for example with the back key, as cancelling the relight menu.
 */
package com.norsato.beautymain.fragment;

import android.content.DialogInterface;

class RelightCancelListener implements DialogInterface.OnCancelListener {
    final RelightFragment fragment;

    RelightCancelListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.fragment.cancelMenu();
    }
}
