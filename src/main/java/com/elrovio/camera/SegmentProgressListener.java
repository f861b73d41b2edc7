/*
 * Tracks one image-segmentation download for the activity's download dialog, reacting to event
 * types 1 to 4 from ImageSegmentExecutor. Type 4 moves the progress bar, and type 1 dismisses the
 * dialog and reports success. Type 2 dismisses it and may offer a retry, while type 3 only
 * detaches. One material name needs two type 1 results before it counts as complete.
 */
package com.elrovio.camera;

import android.app.Activity;

import com.norsato.comic.widget.RetryDialog;
import com.norsato.materialmanager.DownloadEventListener;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.materialmanager.MaterialDownloadManager;
import com.renvozo.template.bean.Filter;
import com.niuniu.beautycam.R;

import java.util.ArrayList;
import java.util.List;

class SegmentProgressListener implements DownloadEventListener {

    /**
     * Holds the results collected for the two-part material. Its size also tells which half of the
     * progress bar is being filled.
     */
    private List<Object> segmentResults;

    final String materialName;
    final String materialPrefix;
    final Activity activity;
    final MaterialDownloadManager.Callback2 callback;
    final Filter filter;
    final String targetKey;
    /**
     * Decides whether a retry dialog is shown after a type 2 event.
     */
    final boolean showDialog;
    final CameraActivity cameraActivity;

    SegmentProgressListener(CameraActivity cameraActivity, String materialName, String prefix, Activity activity, MaterialDownloadManager.Callback2 callback, Filter filter, String targetKey, boolean show) {
        this.cameraActivity = cameraActivity;
        this.materialName = materialName;
        materialPrefix = prefix;
        this.activity = activity;
        this.callback = callback;
        this.filter = filter;
        this.targetKey = targetKey;
        this.showDialog = show;

        this.segmentResults = new ArrayList<>();
    }

    @Override
    public void onEvent(Object data, int type) {
    }

    @Override
    public void onEventWithMessage(Object data, int type, String key) {
        switch (type) {
            case 2:
                // Detaches first so no further events reach this listener, then closes the
                // progress dialog if it is still up.
                ImageSegmentExecutor.getInstance().removeListener(this);
                if (!this.activity.isFinishing() && cameraActivity.downloadDialog.isShowing()) {
                    cameraActivity.downloadDialog.dismiss();
                }
                if (showDialog) {
                    RetryDialog mRetryDialog = new RetryDialog(activity, R.style.updateDialog);
                    // Retrying and cancelling are delegated to UpdateDialogListener, which reuses
                    // this listener's stored fields.
                    mRetryDialog.setListener(new UpdateDialogListener(SegmentProgressListener.this, mRetryDialog));
                    if (null != activity && !activity.isFinishing()) {
                        mRetryDialog.show();
                    }
                }
                break;

            case 1:
                // The material named prefix plus "1.91M" completes only after two results arrive;
                // the listener stays attached after the first one.
                if (materialName.equals(materialPrefix + "1.91M")) {
                    segmentResults.add(data);
                    if (segmentResults.size() >= 2) {
                        // Success is reported only while the activity runs and the dialog is still
                        // showing. Otherwise the result is dropped, but the listener is removed
                        // anyway.
                        if (!this.activity.isFinishing() && cameraActivity.downloadDialog.isShowing()) {
                            cameraActivity.downloadDialog.dismiss();

                            if (callback != null) {
                                callback.onResult(filter, true);
                            }
                        }
                        ImageSegmentExecutor.getInstance().removeListener(SegmentProgressListener.this);

                    }
                } else {
                    if (!this.activity.isFinishing() && cameraActivity.downloadDialog.isShowing()) {
                        cameraActivity.downloadDialog.dismiss();

                        if (callback != null) {
                            callback.onResult(filter, true);
                        }
                    }
                    ImageSegmentExecutor.getInstance().removeListener(SegmentProgressListener.this);
                }
                break;

            case 3:
                ImageSegmentExecutor.getInstance().removeListener(this);
                break;

            case 4:
                // Progress events for other keys are ignored.
                if (targetKey.equals(key)) {
                    // For the two-part material, each part fills half the bar: a progress of 60
                    // shows 30 before any result and 80 after the first one.
                    if (materialName.equals(materialPrefix + "1.91M")) {
                        cameraActivity.downloadDialog.setProgress(
                                (segmentResults.size() == 0 ? 0 : 50) + ((ImageSegmentExecutor.Entity) data).getProgress() / 2);
                    } else {
                        cameraActivity.downloadDialog.setProgress(((ImageSegmentExecutor.Entity) data).getProgress());
                    }
                }
                break;

        }
    }

    @Override
    public void onCanceled() {

    }
}
