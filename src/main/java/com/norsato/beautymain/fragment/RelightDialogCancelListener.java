/*
 * Dialog cancel listener that calls the fragment's cancelMenu whenever the dialog is cancelled,
 * for example by the back key.
 */
package com.norsato.beautymain.fragment;

import android.content.DialogInterface;

class RelightDialogCancelListener implements DialogInterface.OnCancelListener {
    final RelightFragment fragment;

    RelightDialogCancelListener(RelightFragment relightFragment) {
        this.fragment = relightFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.fragment.cancelMenu();
    }
}
