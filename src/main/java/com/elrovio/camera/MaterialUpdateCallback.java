/*
 * Handles the material update prompt. Confirming starts the download with progress through the
 * activity; cancelling reports failure to the callback and logs an analytics event.
 */
package com.elrovio.camera;

import android.app.Activity;

import com.norsato.materialmanager.MaterialDownloadManager;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.CustomDialog;

class MaterialUpdateCallback implements CustomDialog.DialogButtonListener {

    final Activity activity;
    final MaterialDownloadManager.Callback2 callback;
    final String materialId;
    final String materialName;
    final String materialVersion;
    final CameraActivity cameraActivity;

    MaterialUpdateCallback(CameraActivity cameraActivity, Activity activity, MaterialDownloadManager.Callback2 callback, String materialId, String materialName, String materialVersion) {
        this.cameraActivity = cameraActivity;
        this.activity = activity;
        this.callback = callback;
        this.materialId = materialId;
        this.materialName = materialName;
        this.materialVersion = materialVersion;
    }

    @Override
    public void onCancel() {
        // Failure is reported only while the activity is still running and a callback exists, but
        // the event is logged either way.
        if (!this.activity.isFinishing() && callback != null) {
            callback.onResult(null, false);
        }
        MtAnalyticsAgent.logEvent("movecheck_update_after");
    }

    @Override
    public void onConfirm() {
        // Passes no filter and true as the last argument, along with the stored material id, name
        // and version.
        cameraActivity.showDownloadProgress(this.activity, null, callback, materialId, materialName, materialVersion, true);
    }
}
