/*
 * Clears Dialogs.networkErrorShown on either button or a cancel, allowing the next network error
 * dialog.
 */
package com.norsato.util;

final class ResetFlagListener implements CustomDialog.DialogButtonListener {
    @Override
    public void onCancel() {
        Dialogs.networkErrorShown = false;
    }

    @Override
    public void onConfirm() {
        Dialogs.networkErrorShown = false;
    }
}
