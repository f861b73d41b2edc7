/*
 * Shows either the controller's preview image or its processed image in the aiming view, then sets
 * the undo control from isModified.
 */
package com.norsato.beautymain.fragment;

/**
 * Updates preview bitmap and save availability after acne mutations.
 */
class AcneUpdateRunnable implements Runnable {
    final AcneFragment fragment;
    final boolean showPreview;

    AcneUpdateRunnable(AcneFragment fragment, boolean showPreview) {
        this.fragment = fragment;
        this.showPreview = showPreview;
    }

    @Override
    public void run() {
        // A null controller skips both the image swap and the undo update.
        if (fragment.acneController != null) {
            // Both bitmaps must exist even though only one is shown. If either is missing, the
            // image is left as it is but the undo state is still updated.
            if (fragment.acneController.getPreviewBitmap() != null
                    && fragment.acneController.getProcessedBitmap() != null) {
                fragment.aimingImageView.setImageBitmap(
                        showPreview ? fragment.acneController.getPreviewBitmap().getImage()
                                : fragment.acneController.getProcessedBitmap().getImage());
            }
            fragment.setUndoEnabled(fragment.acneController.isModified());
        }
    }
}
