/*
 * Drives the loading dialog for one AR material download started by
 * ProtocolDownloadHelper.downloadMaterial, reacting to status events from the ArMaterialManager.
 * Status 4 updates the dialog's progress, status 3 only unregisters, status 2 closes the dialog
 * and shows a network error, and status 1 closes the dialog and calls the finish callback. The
 * listener removes itself from the manager on statuses 1, 2 and 3, so it gets no more events after
 * the download ends. Before dismissing or showing dialogs, it checks whether the activity is null
 * or finishing.
 */
package com.elrovio.camera.mvp.ar;

import android.app.Activity;

import com.norsato.comic.widget.LoadingDialog;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.DownloadEventListener;
import com.norsato.util.Dialogs;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;

final class ArMaterialDownloadListener implements DownloadEventListener<ArMaterial> {
    final ArMaterial material;
    final Activity activity;
    final LoadingDialog dialog;
    final ProtocolDownloadHelper.FinishCallback callback;
    final ArMaterialManager materialManager;

    ArMaterialDownloadListener(ArMaterial material, Activity activity, LoadingDialog dialog, ProtocolDownloadHelper.FinishCallback callback, ArMaterialManager materialManager) {
        this.material = material;
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
        this.materialManager = materialManager;
    }

    @Override
    public void onEvent(ArMaterial am, int status) {
    }

    @Override
    public void onEventWithMessage(ArMaterial am, int status, String message) {
        // Only events for the material this listener was built with are handled, matched by
        // number. A null event material or any other number is ignored.
        if (am != null && material.getNumber() == am.getNumber()) {
            switch (status) {
                case 4:
                    // Progress comes from the stored material's getTotalProgress, not from the
                    // event object am.
                    dialog.setProgress(material.getTotalProgress());
                    break;
                case 3:
                    // Status 3 only unregisters the listener. The dialog stays as it is and the
                    // callback is not called.
                    materialManager.removeListener(this);
                    break;
                case 2:
                    materialManager.removeListener(this);
                    Debug.traceLog(ProtocolDownloadHelper.TAG, "FAILED");
                    if (activity == null) {
                        Debug.traceLog(ProtocolDownloadHelper.TAG, "activity==null" + (activity == null));
                    } else {
                        Debug.traceLog(ProtocolDownloadHelper.TAG, "activity.isFinishing()" + activity.isFinishing());
                    }

                    // The listener is already removed above, so this early return leaves the
                    // dialog in place and shows no error when the activity is gone.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Dialogs.showNetworkError(activity);
                    break;
                case 1:
                    Debug.traceLog(ProtocolDownloadHelper.TAG, "success");
                    if (activity == null) {
                        Debug.traceLog(ProtocolDownloadHelper.TAG, "activity==null" + (activity == null));
                        // Without an activity, this returns before the callback and before
                        // removeListener.
                        return;
                    }
                    Debug.traceLog(ProtocolDownloadHelper.TAG, "activity.isFinishing()" + activity.isFinishing());
                    // If the activity is finishing, the dismiss is skipped, but the callback and
                    // listener removal below still run.
                    if (!activity.isFinishing()) {
                        if (dialog.isShowing()) {
                            // A null activity window returns before the callback and listener
                            // removal.
                            if (activity.getWindow() == null) {
                                return;
                            }
                            // A failed dismiss is logged and swallowed, so the callback still
                            // runs.
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                Debug.printException(e);
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onFinish();
                    }
                    // The listener is removed after the callback, so it is still registered while
                    // onFinish runs.
                    materialManager.removeListener(this);
                    break;
            }
        }
    }

    @Override
    public void onCanceled() {

    }
}
