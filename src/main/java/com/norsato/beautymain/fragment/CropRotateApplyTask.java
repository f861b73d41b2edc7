/*
 * Named task that reads the crop view's EXIF values, free rotation angle and crop rectangle, and
 * passes them with both flags to the native controller's rotateAndCrop. After that returns, it
 * switches to the UI thread to close the waiting dialog and call onCropRotateApplied.
 */
package com.norsato.beautymain.fragment;

import android.graphics.RectF;

import com.norsato.util.task.NamedTask;

class CropRotateApplyTask extends NamedTask {
    final CropRotateFragment fragment;
    final boolean applyToPreview;
    final boolean isFinalApply;

    CropRotateApplyTask(CropRotateFragment cropRotateFragment, String taskName, boolean toPreview, boolean finalApply) {
        super(taskName);
        this.fragment = cropRotateFragment;
        this.applyToPreview = toPreview;
        this.isFinalApply = finalApply;
    }

    @Override
    public void execute() {
        float[] exifValues = this.fragment.binding.cropView.getExifValues();
        float freeAngle = this.fragment.binding.cropView.getFreeAngle();
        RectF cropRotateRatio = this.fragment.binding.cropView.getCropRotateRatio();
        this.fragment.nativeController.rotateAndCrop(cropRotateRatio, exifValues, freeAngle, this.applyToPreview, this.isFinalApply);
        // The UI step is skipped when the fragment has no activity or is no longer added, because
        // the native call may finish after the screen has gone.
        if (this.fragment.activity != null && this.fragment.isAdded()) {
            this.fragment.activity.runOnUiThread(() -> {
                this.fragment.dismissWaitingDialog();
                this.fragment.onCropRotateApplied();
            });
        }
    }
}
