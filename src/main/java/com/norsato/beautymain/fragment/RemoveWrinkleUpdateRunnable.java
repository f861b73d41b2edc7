/*
 * Shows either the controller's preview image or its processed image in the mask view, then sets
 * the contrast control from isModified.
 */
package com.norsato.beautymain.fragment;

/**
 * Updates the preview bitmap and toggles save availability.
 */
class RemoveWrinkleUpdateRunnable implements Runnable {
    final RemoveWrinkleFragment fragment;
    final boolean showPreview;

    RemoveWrinkleUpdateRunnable(RemoveWrinkleFragment fragment, boolean showPreview) {
        this.fragment = fragment;
        this.showPreview = showPreview;
    }

    @Override
    public void run() {
        // A null controller skips both the image swap and the contrast update.
        if (fragment.nativeController != null) {
            // Both bitmaps must be present even though only one is shown. If either is missing,
            // the image is kept but the contrast state still updates.
            if (fragment.nativeController.getPreviewBitmap() != null
                    && fragment.nativeController.getProcessedBitmap() != null) {
                fragment.drawMaskView.setImageBitmap(
                        showPreview ? fragment.nativeController.getPreviewBitmap().getImage()
                                : fragment.nativeController.getProcessedBitmap().getImage());
            }
            fragment.setContrastEnabled(fragment.nativeController.isModified());
        }
    }
}
