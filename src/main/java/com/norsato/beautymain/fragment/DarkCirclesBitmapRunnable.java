/*
 * Runnable that pushes the dark-circle controller's state to the views: the processed image when
 * isApply is true and the preview otherwise, then the contrast state, then face selection.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

class DarkCirclesBitmapRunnable implements Runnable {

    final DarkCirclesFragment fragment;

    final boolean isApply;

    final boolean fromRefresh;

    DarkCirclesBitmapRunnable(DarkCirclesFragment darkCirclesFragment, boolean showProcessed, boolean calledFromRefresh) {
        this.fragment = darkCirclesFragment;
        this.isApply = showProcessed;
        this.fromRefresh = calledFromRefresh;
    }

    @Override
    public void run() {
        // Nothing happens until the fragment has a controller.
        if (this.fragment.controller == null) {
            return;
        }
        // The image is swapped only when both bitmaps exist, but the contrast and face steps below
        // still run.
        if (this.fragment.controller.getProcessedBitmap() != null && this.fragment.controller.getPreviewBitmap() != null) {
            Bitmap image = this.isApply ? this.fragment.controller.getProcessedBitmap().getImage() : this.fragment.controller.getPreviewBitmap().getImage();
            this.fragment.maskView.setImageBitmap(image);
        }
        this.fragment.setContrastEnabled(this.fragment.controller.isChanged());
        boolean hasFaceSelect = this.fragment.controller.isFaceEditing();
        // Face selection is reopened only for refresh calls, and the face dirty flag is cleared
        // right after it is shown.
        if (this.fromRefresh && hasFaceSelect) {
            this.fragment.showFaceSelect();
            this.fragment.controller.setFaceDirty(false);
        }
    }
}
