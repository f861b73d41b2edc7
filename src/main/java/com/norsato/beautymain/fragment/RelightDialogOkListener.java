/*
 * Dialog click listener that calls the fragment's cancelMenu for any button it is attached to,
 * ignoring which one was pressed.
 */
package com.norsato.beautymain.fragment;

import android.content.DialogInterface;

class RelightDialogOkListener implements DialogInterface.OnClickListener {
    final RelightFragment fragment;

    RelightDialogOkListener(RelightFragment relightFragment) {
        this.fragment = relightFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.cancelMenu();
    }
}
