/*
 * Dialog button handler where confirming reports a failed result to the download callback, passing
 * no filter and false. Cancelling does nothing, and a null callback makes confirm do nothing too.
 */
package com.elrovio.camera;

import com.norsato.materialmanager.MaterialDownloadManager;
import com.norsato.util.CustomDialog;

class MaterialCancelCallback implements CustomDialog.DialogButtonListener {

    final CameraActivity cameraActivity;
    final MaterialDownloadManager.Callback2 callback;

    MaterialCancelCallback(CameraActivity cameraActivity, MaterialDownloadManager.Callback2 callback2) {
        this.cameraActivity = cameraActivity;
        this.callback = callback2;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        if (callback != null) {
            this.callback.onResult(null, false);
        }
    }
}
