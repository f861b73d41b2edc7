/*
 * Applies MoveAnimationQueue progress to a GsensorImageView: each frame rebuilds its image matrix,
 * start notifies the rotation listener, and completion resyncs offsets, bounds and scale state.
 */
package com.norsato.beautymain.widget.gesturewidget;

class GestureCallbackAdapter implements MoveAnimationQueue.MoveAnimationCallback {

    final GsensorImageView view;

    GestureCallbackAdapter(GsensorImageView view) {
        this.view = view;
    }

    @Override
    public void onProgress(float rawScale, float rawRotation, float rawMoveX, float rawMoveY) {
        // setScale resets the matrix, so each frame is built from scratch: scale, then translate,
        // then rotate about the view centre.
        view.imageMatrix.setScale(rawScale, rawScale);
        view.imageMatrix.postTranslate(rawMoveX, rawMoveY);
        view.imageMatrix.postRotate(rawRotation, view.getWidth() / 2, view.getHeight() / 2);
        view.setImageMatrix(view.imageMatrix);
    }

    @Override
    public void onStart() {
        GestureImageView.RotationListener rotationListener = view.rotationListener;
        if (rotationListener != null) {
            rotationListener.onRotationStart();
        }
    }

    @Override
    public void onComplete() {
        if (view.followOrientation && (view.rotation == 90f || view.rotation == -90f)) { // recenter after rotation of 90 or 270 degrees
            // Example: width 1080 and scaledHeight 800 give offsetX 140; an image wider than the
            // view is clamped to 0.
            view.offsetX = (view.getWidth() - view.scaledHeight) / 2.0f;
            view.offsetY = (view.getHeight() - view.scaledWidth) / 2.0f;
            if (view.offsetX < 0) {
                view.offsetX = 0f;
            }
            if (view.offsetY < 0) {
                view.offsetY = 0f;
            }
        }

        if (view.followOrientation && view.orientationPending) {
            view.orientationPending = false;
        }
        // Both bounds come from the raw image size mapped through the final matrix, so they match
        // the drawn image.
        view.currentImageBounds.set(0f, 0f, view.imageWidth, view.imageHeight);
        view.initialImageBounds.set(0f, 0f, view.imageWidth, view.imageHeight);
        view.imageMatrix.mapRect(view.currentImageBounds);
        view.imageMatrix.mapRect(view.initialImageBounds);
        view.animating = false;
        // Scale resets to 1 because the matrix now carries the scale.
        view.currentScaleX = 1f;
        view.currentScaleY = view.currentScaleX;
    }

    @Override
    public void onCancelled() {

    }
}
