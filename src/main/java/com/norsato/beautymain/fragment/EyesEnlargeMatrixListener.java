/*
 * Keeps the hot-area overlay aligned with the zoomable aiming view: every scale or translate
 * change copies the aiming view's projection matrix into hotAreaView.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

class EyesEnlargeMatrixListener  implements GestureImageView.ScaleChangedListener{
    final EyesEnlargeFragment fragment;

    EyesEnlargeMatrixListener(EyesEnlargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScaleChanged(float currentScale, float currentAngle) {
        // Skipped when there is no valid face or hotAreaView is null. The scale and angle
        // arguments are ignored; only the current matrix is used.
        if (fragment.controller.getFaceData().isValid() && fragment.hotAreaView != null) {
            fragment.hotAreaView.updateDisplayMatrix(fragment.aimingView.getProjectMatrix());
        }
    }

    @Override
    public void onTranslateChanged(float currentScale, float currentAngle) {
        if (fragment.controller.getFaceData().isValid() && fragment.hotAreaView != null) {
            fragment.hotAreaView.updateDisplayMatrix(fragment.aimingView.getProjectMatrix());
        }
    }
}
