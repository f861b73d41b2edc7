/*
 * Dialog button listener for SelfieConfirmActivity: confirming finishes the activity, and
 * cancelling does nothing.
 */
package com.elrovio.camera.beauty;

import com.norsato.util.CustomDialog;

class SelfieConfirmCallback implements CustomDialog.DialogButtonListener {
    final SelfieConfirmActivity activity;

    SelfieConfirmCallback(SelfieConfirmActivity selfieConfirmActivity) {
        this.activity = selfieConfirmActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
