/*
 * Runnable that shows the original or processed image from the native controller, sets the compare
 * control and dismisses the waiting dialog. It does nothing if the controller is null.
 */
package com.norsato.beautymain.fragment;

class SimpleBeautyImageRunnable implements Runnable {
    final SimpleBeautyFragment fragment;
    final boolean showOriginal;

    SimpleBeautyImageRunnable(final SimpleBeautyFragment fragment1, final boolean showOriginal) {
        this.fragment = fragment1;
        this.showOriginal = showOriginal;
    }

    @Override
    public void run() {
        if (this.fragment.nativeController != null) {
            // The current image is kept when either bitmap is missing.
            if (this.fragment.nativeController.getOriginal() != null && this.fragment.nativeController.getProcessed() != null) {
                this.fragment.processImageView.setImageBitmap(this.showOriginal ? this.fragment.nativeController.getOriginal().getImage() : this.fragment.nativeController.getProcessed().getImage());
            }
            // At seek bar progress zero, compare is always off; otherwise it follows canCompare.
            if (this.fragment.levelSeekBar.getProgress() == 0) {
                this.fragment.setContrastEnabled(false);
            }
            else {
                this.fragment.setContrastEnabled(this.fragment.nativeController.canCompare());
            }
            this.fragment.dismissWaitingDialog();
        }
    }
}
