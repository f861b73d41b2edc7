/*
 * Animates the shared transform back to identity, meaning scale 1 and no translation, over 50
 * steps of 4 ms. Each step calls applyMatrixAsync. If a double-tap zoom starts it stops early.
 * Otherwise it sets the identity matrix, runs the matrix-change hook, fires the optional callback,
 * and clears isBackAnimating.
 */
package com.norsato.beautymain.opengl;

import android.opengl.Matrix;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

class ResetMatrixTask extends NamedTask {
    final MTGLBaseListener renderer;
    final MTGLSurfaceView.AnimationCallback callback;

    ResetMatrixTask(MTGLBaseListener renderer, String name, MTGLSurfaceView.AnimationCallback callback) {
        super(name);
        this.renderer = renderer;
        this.callback = callback;
    }

    @Override
    public void execute() {
        int step = 50;
        // Starting at scale 3 with translateX 0.4 gives steps of -0.04 and -0.008 per frame.
        float scaleDelta = (1.0f - renderer.getCurrentScale()) / step;
        float translateXDelta = -renderer.getTranslateX() / step;
        float translateYDelta = -renderer.getTranslateY() / step;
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
            // An early return also skips clearing isBackAnimating and the callback.
            if (renderer.isDoubleClickScaling) return;
        }
        // Setting identity at the end removes float drift from the 50 additions.
        Matrix.setIdentityM(renderer.transformMatrix, 0);
        renderer.onBeforeMatrixChange();
        renderer.applyMatrixAsync();
        if (callback != null) callback.onAnimationEnd();
        renderer.isBackAnimating = false;
    }
}
