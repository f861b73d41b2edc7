/*
 * Crops the image natively to the crop view's selected rectangle, given as ratios. Then, only if
 * the fragment is still added and has an activity, it dismisses the waiting dialog and applies the
 * menu on the UI thread.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class CropTask extends NamedTask {
    final CropFragment owner;

    CropTask(CropFragment cropFragment, String taskName) {
        super(taskName);
        this.owner = cropFragment;
    }

    @Override
    public void execute() {
        this.owner.nativeController.cropImage(this.owner.cropView.getCropSelectedRectFRatio());
        if (this.owner.activity != null && this.owner.isAdded()) {
            this.owner.activity.runOnUiThread(() -> {
                this.owner.dismissWaitingDialog();
                this.owner.superApplyMenu();
            });
        }
    }
}
