/*
 * Handles the confirm button of a reset dialog: it resets the camera presenter first, then passes
 * null to the filter adapter's setItems. Cancel does nothing.
 */
package com.elrovio.camera;

import com.norsato.util.CustomDialog;

import java.util.List;

class CameraResetListener implements CustomDialog.DialogButtonListener {
    final CameraActivity activity;

    CameraResetListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        activity.cameraPresenter.reset();
        activity.filterAdapter.setItems((List) null);
    }
}
