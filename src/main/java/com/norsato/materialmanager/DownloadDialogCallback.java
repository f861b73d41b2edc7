/*
 * Handles the buttons of the retry dialog shown after a failed download. It reuses the arguments
 * stored on the failed MaterialDownloadTask. Retry either warns about the missing network or
 * starts a new download and then closes the dialog. Cancel reports failure to the caller.
 */
package com.norsato.materialmanager;

import android.app.Activity;
import android.content.Context;

import com.norsato.comic.widget.RetryDialog;
import com.norsato.util.Dialogs;
import com.renvozo.library.util.net.NetworkUtils;

class DownloadDialogCallback implements RetryDialog.RetryListener {

    final MaterialDownloadTask task;
    final RetryDialog dialog;

    DownloadDialogCallback(MaterialDownloadTask task, RetryDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onRetry() {
        Activity activity = task.activity;
        // Only a live activity without network gets the no-network dialog; a null or finishing
        // activity falls through to a new download attempt.
        if (activity != null && !activity.isFinishing()
                && !NetworkUtils.isNetworkAvailable((Context) task.activity)) {
            Dialogs.showNoNetworkDialog(task.activity);
        } else {
            MaterialDownloadManager.startDownload(
                    task.activity, task.filter, task.callback,
                    task.materialId, task.fullKey, task.keyPrefix,
                    task.showResult);
            // The dialog is closed after the new download has been requested, and only while the
            // activity can still host it.
            if (task.activity != null && !task.activity.isFinishing() && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onCancel() {
        // Cancel here reports failure without checking whether the activity is finishing.
        if (task.callback != null) {
            task.callback.onResult(task.filter, false);
        }
    }
}
