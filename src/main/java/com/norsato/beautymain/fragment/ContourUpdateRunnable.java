/*
 * Runnable that refreshes the contour screen from the processor's current state. It swaps the
 * displayed bitmap, syncs the contrast toggle and the pending-change flag, can prepare an apply,
 * and shows the finger guide once after the projection matrix has been applied.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

class ContourUpdateRunnable implements Runnable {
    final CountouringFragment fragment;
    final boolean isPressed;
    final boolean updateMenu;

    ContourUpdateRunnable(final CountouringFragment fragment, final boolean isPressed, final boolean updateMenu) {
        this.fragment = fragment;
        this.isPressed = isPressed;
        this.updateMenu = updateMenu;
    }

    @Override
    public void run() {
        // With no processor there is nothing to show, so every step below is skipped.
        if (this.fragment.processor == null) {
            return;
        }
        if (this.fragment.processor.getPreviewBitmap() != null && this.fragment.processor.getProcessedBitmap() != null) {
            Bitmap bitmap;
            // While pressed, the preview bitmap is shown; otherwise the processed bitmap is shown.
            // The view is left unchanged unless both bitmaps exist.
            if (this.isPressed) {
                bitmap = this.fragment.processor.getPreviewBitmap().getImage();
            }
            else {
                bitmap = this.fragment.processor.getProcessedBitmap().getImage();
            }
            this.fragment.processImageView.setImageBitmap(bitmap);
        }
        // The contrast toggle is enabled exactly when the processor reports that the image is
        // modified.
        this.fragment.setContrastEnabled(this.fragment.processor.isModified());
        if (this.fragment.processor.getFaceHolder().hasFaces()) {
            this.fragment.processor.setPendingChange(false);
        }
        final boolean busy = this.fragment.processor.isBusy();
        // When a menu update was requested and the processor is busy, prepareApply runs and the
        // pending flag is cleared again, whether or not faces were found.
        if (this.updateMenu && busy) {
            this.fragment.prepareApply();
            this.fragment.processor.setPendingChange(false);
        }
        // The flag is consumed here, so the finger guide is shown only on the first update after
        // each time the matrix is applied.
        if (this.fragment.projectMatrixApplied) {
            this.fragment.projectMatrixApplied = false;
            this.fragment.showFingerGuide();
        }
    }
}
