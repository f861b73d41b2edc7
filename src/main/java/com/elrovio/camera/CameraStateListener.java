/*
 * Dialog listener that leaves the camera page through exitCameraPage(true) on confirm; cancel does
 * nothing.
 */
package com.elrovio.camera;

import com.norsato.util.CustomDialog;

class CameraStateListener implements CustomDialog.DialogButtonListener {
        final CameraActivity cameraActivity;

        CameraStateListener(CameraActivity cameraActivity) {
            this.cameraActivity = cameraActivity;
        }

        @Override
        public void onConfirm() {
            cameraActivity.exitCameraPage(true);
        }

        @Override
        public void onCancel() {

        }
    }
