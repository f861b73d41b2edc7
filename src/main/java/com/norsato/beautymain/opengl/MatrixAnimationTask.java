/*
 * Animates the shared transform toward a target 4x4 matrix over 50 steps of 4 ms. Each step moves
 * scale and translation by equal deltas and calls applyMatrixAsync. A double-tap zoom stops it at
 * once. Otherwise it copies the full target matrix, runs the matrix-change hook, fires the
 * callback and the zoom-ended hook, and clears isBackAnimating.
 */
package com.norsato.beautymain.opengl;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

class MatrixAnimationTask extends NamedTask {
    final MTGLBaseListener renderer;
    final float[] targetMatrix;
    final MTGLSurfaceView.AnimationCallback callback;

    MatrixAnimationTask(MTGLBaseListener renderer, String name, float[] targetMatrix, MTGLSurfaceView.AnimationCallback callback) {
        super(name);
        this.renderer = renderer;
        this.targetMatrix = targetMatrix;
        this.callback = callback;
    }

    @Override
    public void execute() {
        int step = 50;
        // Element 0 holds the scale and elements 12 and 13 the X and Y translation of the
        // column-major matrix. The deltas are fixed once, from the starting values.
        float scaleDelta = (targetMatrix[0] - renderer.getCurrentScale()) / step;
        float translateXDelta = (targetMatrix[12] - renderer.getTranslateX()) / step;
        float translateYDelta = (targetMatrix[13] - renderer.getTranslateY()) / step;
        for (int i = 0; i < step; i++) {
            renderer.setScaleMatrix(renderer.getCurrentScale() + scaleDelta);
            renderer.setTranslateX(renderer.getTranslateX() + translateXDelta);
            renderer.setTranslateY(renderer.getTranslateY() + translateYDelta);
            renderer.applyMatrixAsync();
            try {
                Thread.sleep(4);
            } catch (InterruptedException e) {
                Debug.b(e);
                Thread.currentThread().interrupt();
            }
            // The check runs after the step has been applied, so an interrupted run leaves the
            // matrix between its start and its target.
            if (renderer.isDoubleClickScaling) return;
        }
        // Copying the whole array makes the final state exact, including entries the loop never
        // touched.
        for (int i = 0; i < targetMatrix.length; i++) {
            renderer.transformMatrix[i] = targetMatrix[i];
        }
        renderer.onBeforeMatrixChange();
        renderer.applyMatrixAsync();
        if (callback != null) callback.onAnimationEnd();
        renderer.onZoomEnded();
        renderer.isBackAnimating = false;
    }
}
