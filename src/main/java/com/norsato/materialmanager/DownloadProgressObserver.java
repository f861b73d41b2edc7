/*
 * Listens to ImageSegmentExecutor for one model download and drives its loading dialog. It updates
 * progress, closes the dialog and reports the outcome to the OnDownloadResult, or offers a retry.
 * It unregisters itself on the terminal states 1, 2 and 3. A retry therefore registers a fresh
 * observer through showDownloadDialog.
 */
package com.norsato.materialmanager;

import android.app.Activity;

import com.norsato.comic.widget.LoadingDialog;
import com.norsato.comic.widget.RetryDialog;
import com.niuniu.beautycam.R;

final class DownloadProgressObserver implements DownloadEventListener {
    final Activity activity;
    final LoadingDialog dialog;
    final MaterialDownloadHelper.OnDownloadResult callback;
    final Object data;
    final String tag;
    /**
     * Holds the model type that showDownloadDialog passed to downloadModel, while tag holds its
     * url argument.
     */
    final int position;
    DownloadProgressObserver(Activity activity, LoadingDialog dialog, MaterialDownloadHelper.OnDownloadResult callback,
                             Object data, String tag, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
        this.data = data;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public void onEvent(Object object, int stage) {

    }

    @Override
    public void onEventWithMessage(Object object, int state, String key) {
        switch (state) {
            // download finished
            case 1:
                // Success is reported only while the dialog is still showing and the activity is
                // not finishing. Otherwise the callback is not called.
                if (!activity.isFinishing() && dialog.isShowing()) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onResult(data, true);
                    }
                }
                ImageSegmentExecutor.getInstance().removeListener(this);
                break;
            // download interrupted, offer a retry
            case 2:
                // Removed before the retry dialog opens. RetryDialogListener reuses this
                // observer's fields but starts a new observer.
                ImageSegmentExecutor.getInstance().removeListener(this);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.dismiss();
                RetryDialog retryDialog = new RetryDialog(activity, R.style.updateDialog);
                retryDialog.setListener(new RetryDialogListener(this, retryDialog));
                retryDialog.show();
                break;
            // download failed
            case 3:
                // The loading dialog is not touched in this case.
                if (callback != null) {
                    callback.onResult(data, false);
                }
                ImageSegmentExecutor.getInstance().removeListener(this);
                break;
            // progress update
            case 4:
                // Only events whose key equals this observer's url update the dialog. The event
                // object is cast to ImageSegmentExecutor.Entity.
                if (tag.equals(key)) {
                    ImageSegmentExecutor.Entity entity = (ImageSegmentExecutor.Entity) object;
                    dialog.setProgress(entity.getProgress());
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCanceled() {

    }
}
