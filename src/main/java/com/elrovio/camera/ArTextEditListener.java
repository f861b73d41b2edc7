/*
 * Relays the AR text editor's buttons: confirming dismisses the editor and then hands the typed
 * text to the presenter, while cancelling only dismisses it.
 */
package com.elrovio.camera;

class ArTextEditListener implements ArTextEditFragment.TextEditCallback {

    final CameraActivity cameraActivity;

    ArTextEditListener(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onConfirm(String text) {
        cameraActivity.arTextEditFragment.dismiss();
        cameraActivity.presenter2.setArText(text);
    }

    @Override
    public void onCancel() {
        cameraActivity.arTextEditFragment.dismiss();
    }
}
