/*
 * Dialog button listener that either gives up on a material download or starts it again with the
 * arguments it captured.
 */
package com.norsato.materialmanager;

import android.app.Activity;

import com.norsato.util.CustomDialog;
import com.renvozo.template.bean.Filter;

final class DismissRetryListener implements CustomDialog.DialogButtonListener {

    final Activity activity;
    final Filter filter;
    final MaterialDownloadManager.Callback2 callback;
    final String materialId;
    final String fullKey;
    final String keyPrefix;

    DismissRetryListener(
            Activity activity,
            Filter filter,
            MaterialDownloadManager.Callback2 callback,
            String materialId,
            String fullKey,
            String keyPrefix) {
        this.activity = activity;
        this.filter = filter;
        this.callback = callback;
        this.materialId = materialId;
        this.fullKey = fullKey;
        this.keyPrefix = keyPrefix;
    }

    @Override
    public void onCancel() {
        // A finishing activity gets no result, so cancelling from a closing screen is silent.
        if (!activity.isFinishing() && callback != null) {
            callback.onResult(filter, false);
        }
    }

    @Override
    public void onConfirm() {
        // Retries with showResult forced to true, so the new attempt shows its loading dialog even
        // if the first one ran without it.
        MaterialDownloadManager.startDownload(
                activity, filter, callback,
                materialId, fullKey, keyPrefix, true);
    }
}
