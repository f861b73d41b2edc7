/*
 * Handles the retry dialog raised by SegmentProgressListener. Retry restarts the download with
 * that listener's stored values unless the network is known to be down. Cancel reports failure
 * with the stored filter.
 */
package com.elrovio.camera;

import android.app.Activity;

import com.norsato.comic.widget.RetryDialog;
import com.norsato.util.Dialogs;
import com.renvozo.library.common.net.NetworkUtils;

class UpdateDialogListener implements RetryDialog.RetryListener {

    final SegmentProgressListener owner;
    final RetryDialog dialog;

    UpdateDialogListener(SegmentProgressListener segmentProgressListener, RetryDialog retryDialog) {
        owner = segmentProgressListener;
        dialog = retryDialog;
    }

    @Override
    public void onRetry() {
        Activity activity = owner.activity;
        // The network error dialog appears only for a live activity without a network; a null
        // activity falls through to the retry branch.
        if (null != activity && !activity.isFinishing() && !NetworkUtils.isNetworkAvailable(owner.activity)) {
            Dialogs.showNetworkErrorDialog(owner.activity);
        } else {
            // targetKey and materialPrefix fill the argument positions that MaterialUpdateCallback
            // uses for material id and version.
            owner.cameraActivity.showDownloadProgress(owner.activity, owner.filter, owner.callback, owner.targetKey, owner.materialName, owner.materialPrefix, owner.showDialog);
            Activity current = owner.activity;
            // The retry dialog closes only after a restart; it stays open when the network check
            // fails.
            if (null != current && !current.isFinishing() && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onCancel() {
        if (null != owner.callback) {
            owner.callback.onResult(owner.filter, false);
        }
    }
}
