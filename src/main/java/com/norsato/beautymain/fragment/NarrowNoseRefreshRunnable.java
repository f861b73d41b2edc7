/*
 * Runnable that refreshes the nose tool's display from the controller. It shows the original or
 * processed image, updates the compare control and clears the dirty flag in two cases. It also
 * shows the finger guide once after a matrix has been set.
 */
package com.norsato.beautymain.fragment;

class NarrowNoseRefreshRunnable implements Runnable {
    final NarrowNoseFragment fragment;
    final boolean showOriginal;
    final boolean applyOnFinish;

    NarrowNoseRefreshRunnable(final NarrowNoseFragment fragment, final boolean showOriginal,
                              final boolean applyOnFinish) {
        this.fragment = fragment;
        this.showOriginal = showOriginal;
        this.applyOnFinish = applyOnFinish;
    }

    @Override
    public void run() {
        if (this.fragment.beautyController != null) {
            // The image is swapped only when both the original and processed images exist.
            if (this.fragment.beautyController.getOriginal() != null && this.fragment.beautyController.getProcessed() != null) {
                this.fragment.processImageView.setImageBitmap(
                        this.showOriginal ? this.fragment.beautyController.getOriginal().getImage() : this.fragment.beautyController.getProcessed().getImage());
            }
            this.fragment.setContrastEnabled(this.fragment.beautyController.canCompare());
            if (this.fragment.beautyController.getFaceData().hasFace()) {
                this.fragment.beautyController.setDirty(false);
            }
            final boolean busy = this.fragment.beautyController.isBusy();
            // Apply is prepared only when the apply flag is set and the controller also reports
            // busy.
            if (this.applyOnFinish && busy) {
                this.fragment.prepareApply();
                this.fragment.beautyController.setDirty(false);
            }
            if (this.fragment.hasMatrixSet) {
                // The flag is cleared first, so the guide shows once for each time the matrix is
                // set.
                this.fragment.hasMatrixSet = false;
                this.fragment.showFingerGuide();
            }
        }
    }
}
