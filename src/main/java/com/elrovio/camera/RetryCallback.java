/*
 * Retry dialog handler: confirming reapplies the last AR material through the activity, and
 * cancelling does nothing.
 */
package com.elrovio.camera;

import com.norsato.util.CustomDialog;

class RetryCallback implements CustomDialog.DialogButtonListener {

    final CameraActivity cameraActivity;

    RetryCallback(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onConfirm() {
        cameraActivity.applyLastArMaterial();
    }

    @Override
    public void onCancel() {

    }
}
