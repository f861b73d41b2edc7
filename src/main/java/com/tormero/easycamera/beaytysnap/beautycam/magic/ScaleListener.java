/*
 * Pinch-zoom listener for MagicPenGLSurfaceView built on the base view's inner scale listener
 * type. It keeps the base behaviour and reports each finished scale through reportZoomClick.
 */
package com.tormero.easycamera.beaytysnap.beautycam.magic;

import android.view.ScaleGestureDetector;

import com.renvozo.mtlab.norsato.magicpen.MtPenGLSurfaceView;

class ScaleListener extends MtPenGLSurfaceView.h_2 {
    final MagicPenGLSurfaceView magicPenView;

    ScaleListener(MagicPenGLSurfaceView magicPenGLSurfaceView, float minScale, float maxScale, float initScale,
                  float maxRecoveryScale) {
        // Qualified super call: the base type is an inner class, so the view serves as its
        // enclosing instance.
        magicPenGLSurfaceView.super(minScale, maxScale, initScale, maxRecoveryScale);
        magicPenView = magicPenGLSurfaceView;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        super.onScaleEnd(scaleGestureDetector);
        magicPenView.reportZoomClick();
    }
}
