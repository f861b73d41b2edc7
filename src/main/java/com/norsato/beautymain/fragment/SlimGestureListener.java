/*
 * Keeps the slim face hot area aligned with the image during zoom and pan.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

class SlimGestureListener implements GestureImageView.ScaleChangedListener {
    final SlimFragment fragment;

    SlimGestureListener(final SlimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScaleChanged(final float n, final float n2) {
        // Both callbacks ignore their arguments and re-read the slim view's projection matrix.
        // They do nothing when no faces were detected or when the hot area is null.
        if (this.fragment.controller.getFaceHolder().hasFaces() && this.fragment.faceHotArea != null) {
            this.fragment.faceHotArea.updateDisplayMatrix(this.fragment.slimImageView.getProjectMatrix());
        }
    }

    @Override
    public void onTranslateChanged(final float n, final float n2) {
        if (this.fragment.controller.getFaceHolder().hasFaces() && this.fragment.faceHotArea != null) {
            this.fragment.faceHotArea.updateDisplayMatrix(this.fragment.slimImageView.getProjectMatrix());
        }
    }
}
