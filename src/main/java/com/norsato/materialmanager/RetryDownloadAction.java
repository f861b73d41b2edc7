/*
 * Button handler for the prompt from showUpdateDialog. Confirming opens the download dialog, and
 * declining reports failure to the step's callback.
 */
package com.norsato.materialmanager;

import android.app.Activity;

import com.norsato.util.CustomDialog;

final class RetryDownloadAction implements CustomDialog.DialogButtonListener {
    final Activity activity;
    final Object data;
    final MaterialDownloadHelper.OnDownloadResult callback;
    final String tag;
    /**
     * Carries showUpdateDialog's action code, which is passed on as the model type. tag carries
     * the url.
     */
    final int position;
    RetryDownloadAction(Activity activity, Object data, MaterialDownloadHelper.OnDownloadResult callback,
                        String tag, int position) {
        this.activity = activity;
        this.data = data;
        this.callback = callback;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public void onCancel() {
        // Once the activity is finishing, no result is reported and the chain stops without a
        // callback.
        if (!activity.isFinishing()) {
            if (callback != null) {
                callback.onResult(data, false);
            }
        }
    }

    @Override
    public void onConfirm() {
        MaterialDownloadHelper.showDownloadDialog(activity, data, callback, tag, position);
    }
}
