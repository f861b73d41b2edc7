/*
 * Dialog listener in which both the primary and secondary buttons do nothing, leaving all dialog
 * behaviour to the Dialogs helper.
 */
package com.norsato.beautymain.activity;

import com.norsato.util.Dialogs;

class NoOpCallback implements Dialogs.DialogConfirmListener {
    final BeautyMainActivity activity;

    NoOpCallback(BeautyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSecondary() {
    }

    @Override
    public void onPrimary() {
    }
}
