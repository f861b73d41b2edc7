/*
 * Drives the loading dialog for one filter group download started by
 * ProtocolDownloadHelper.downloadFilterGroup, handling FilterManager status events for that group
 * only. Status 4 copies group.downloadProgress into the dialog. Statuses 1, 2 and 3 unregister the
 * listener, with 2 also closing the dialog and showing a network error, and 1 closing the dialog
 * and calling the finish callback.
 */
package com.elrovio.camera.mvp.ar;

import android.app.Activity;

import com.norsato.comic.widget.LoadingDialog;
import com.norsato.materialmanager.DownloadEventListener;
import com.norsato.materialmanager.FilterManager;
import com.norsato.util.Dialogs;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.FilterGroup;

final class FilterGroupDownloadListener implements DownloadEventListener<FilterGroup> {

    final FilterGroup group;
    final LoadingDialog dialog;
    final ProtocolDownloadHelper.FinishCallback callback;
    final FilterManager materialManager;
    final Activity activity;

    FilterGroupDownloadListener(FilterGroup group, LoadingDialog dialog, ProtocolDownloadHelper.FinishCallback callback, FilterManager materialManager, Activity activity) {
        this.group = group;
        this.dialog = dialog;
        this.callback = callback;
        this.materialManager = materialManager;
        this.activity = activity;
    }

    @Override
    public void onEvent(FilterGroup fg, int status) {

    }

    @Override
    public void onEventWithMessage(FilterGroup fg, int status, String message) {
        // Events are matched by group number, and a null group is ignored.
        if (fg != null && group.getNumber() == fg.getNumber()) {
            switch (status) {
                case 4:
                    dialog.setProgress(group.downloadProgress);
                    break;
                case 3:
                    materialManager.removeListener(this);
                    break;

                case 2:
                    materialManager.removeListener(this);
                    // activity is not null-checked here. downloadFilterGroup, which builds this
                    // listener, returns early when the activity is null.
                    if (!activity.isFinishing()) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    // The network error is shown even when the activity is finishing; only the
                    // dismiss is skipped in that case.
                    Dialogs.showNetworkError(activity);
                    break;
                case 1:
                    // Exceptions from dismissing are logged so that the callback and listener
                    // removal still happen.
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        Debug.printException(e);
                    }
                    if (callback != null) {
                        callback.onFinish();
                    }
                    materialManager.removeListener(this);
                    break;
            }
        }
    }

    @Override
    public void onCanceled() {

    }
}
