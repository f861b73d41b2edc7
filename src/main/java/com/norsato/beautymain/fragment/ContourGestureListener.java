/*
 * Keeps the contour face hot area aligned with the image while the user zooms or pans.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

class ContourGestureListener implements GestureImageView.ScaleChangedListener {
    final CountouringFragment fragment;

    ContourGestureListener(final CountouringFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScaleChanged(final float n, final float n2) {
        // Both callbacks ignore the values they are passed. They re-read the view's current
        // projection matrix instead, and they do nothing when no faces were found or the hot area
        // has not been created.
        if (this.fragment.processor.getFaceHolder().hasFaces() && this.fragment.faceHotArea != null) {
            this.fragment.faceHotArea.updateDisplayMatrix(this.fragment.processImageView.getProjectMatrix());
        }
    }

    @Override
    public void onTranslateChanged(final float n, final float n2) {
        if (this.fragment.processor.getFaceHolder().hasFaces() && this.fragment.faceHotArea != null) {
            this.fragment.faceHotArea.updateDisplayMatrix(this.fragment.processImageView.getProjectMatrix());
        }
    }
}
