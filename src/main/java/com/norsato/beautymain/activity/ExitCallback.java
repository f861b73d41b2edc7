/*
 * Exit-dialog buttons for MagicActivity: confirming saves the pen selection before finishing the
 * activity, and cancelling changes nothing.
 */
package com.norsato.beautymain.activity;

import com.norsato.util.CustomDialog;

class ExitCallback implements CustomDialog.DialogButtonListener {

    private final MagicActivity activity;

    ExitCallback(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.savePenSelection();
        activity.finish();
    }

    @Override
    public void onCancel() {
        //do nothing
    }

}
