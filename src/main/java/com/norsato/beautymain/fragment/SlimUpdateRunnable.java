/*
 * Runnable that refreshes the slim screen. It shows the preview bitmap while pressed or the
 * processed bitmap otherwise, and syncs the contrast toggle with the controller's modified state.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

class SlimUpdateRunnable implements Runnable {
    final SlimFragment fragment;
    final boolean isPressed;

    SlimUpdateRunnable(final SlimFragment fragment, final boolean isPressed) {
        this.fragment = fragment;
        this.isPressed = isPressed;
    }

    @Override
    public void run() {
        // The bitmap swap and the toggle update are skipped when there is no controller. The
        // bitmap is set only when both the preview and processed bitmaps exist.
        if (this.fragment.controller != null) {
            if (this.fragment.controller.getPreviewBitmap() != null && this.fragment.controller.getProcessedBitmap() != null) {
                Bitmap bitmap;
                if (this.isPressed) {
                    bitmap = this.fragment.controller.getPreviewBitmap().getImage();
                }
                else {
                    bitmap = this.fragment.controller.getProcessedBitmap().getImage();
                }
                this.fragment.slimImageView.setImageBitmap(bitmap);
            }
            this.fragment.setContrastEnabled(this.fragment.controller.isModified());
        }
        // Unlike the steps above, this check runs even without a controller. The flag is consumed,
        // so the finger guide is shown once for each time it is set.
        if (this.fragment.cheeksActive) {
            this.fragment.cheeksActive = false;
            this.fragment.showFingerGuide();
        }
    }
}
