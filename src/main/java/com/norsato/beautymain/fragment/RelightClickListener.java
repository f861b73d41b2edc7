/*
 * Dialog listener that cancels the relight fragment's menu for any button, since the button index
 * is ignored.
 */
package com.norsato.beautymain.fragment;

import android.content.DialogInterface;

class RelightClickListener implements DialogInterface.OnClickListener {
    final RelightFragment fragment;

    RelightClickListener(RelightFragment relightFragment) {
        this.fragment = relightFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.cancelMenu();
    }
}
