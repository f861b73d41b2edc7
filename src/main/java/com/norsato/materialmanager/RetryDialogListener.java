/*
 * Handles the retry dialog shown after an interrupted download. A retry restarts the download with
 * the observer's stored extra, callback, url and model type.
 */
package com.norsato.materialmanager;

import android.content.Context;

import com.norsato.comic.widget.RetryDialog;
import com.norsato.util.Dialogs;
import com.renvozo.library.common.net.NetworkUtils;

class RetryDialogListener implements RetryDialog.RetryListener {
    final DownloadProgressObserver owner;
    final RetryDialog dialog;
    RetryDialogListener(DownloadProgressObserver owner, RetryDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onRetry() {
        // When offline, only a network error is shown and the retry dialog stays open for another
        // attempt.
        if (!NetworkUtils.isConnected((Context) owner.activity)) {
            Dialogs.showNetworkError(owner.activity);
        } else {
            MaterialDownloadHelper.showDownloadDialog(owner.activity, owner.data,
                owner.callback, owner.tag, owner.position);
            dialog.dismiss();
        }
    }

    /**
     * Canceling the retry reports nothing to the download callback.
     */
    @Override
    public void onCancel() {
    }
}
