/*
 * Scale and translate listener for the gesture image view. On each change, it copies the image
 * view's projection matrix into the face hot-area view so the overlay follows the zoomed or panned
 * image.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

class NarrowNoseGestureListener implements GestureImageView.ScaleChangedListener {
    final NarrowNoseFragment fragment;

    NarrowNoseGestureListener(final NarrowNoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScaleChanged(final float x, final float y) {
        // Skipped when no face was found or the hot-area view is absent.
        if (this.fragment.beautyController.getFaceData().hasFace() && this.fragment.faceHotAreaView != null) {
            this.fragment.faceHotAreaView.updateDisplayMatrix(this.fragment.processImageView.getProjectMatrix());
        }
    }

    @Override
    public void onTranslateChanged(final float x, final float y) {
        if (this.fragment.beautyController.getFaceData().hasFace() && this.fragment.faceHotAreaView != null) {
            this.fragment.faceHotAreaView.updateDisplayMatrix(this.fragment.processImageView.getProjectMatrix());
        }
    }
}
