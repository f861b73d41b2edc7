/*
 * Plays a double-tap zoom that cycles the scale up to 2.5, then 5, then back to 1, and keeps the
 * tapped point fixed on screen. It moves scale and translation in 50 steps of 4 ms, calling
 * applyMatrixAsync each time. Then it sets the exact final values, runs the matrix-change and
 * zoom-ended hooks, and clears isDoubleClickScaling.
 */
package com.norsato.beautymain.opengl;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

class ZoomAnimationTask extends NamedTask {
    final MTGLBaseListener renderer;
    final float targetX;
    final float targetY;

    ZoomAnimationTask(MTGLBaseListener renderer, String name, float x, float y) {
        super(name);
        this.renderer = renderer;
        this.targetX = x;
        this.targetY = y;
    }

    @Override
    public void execute() {
        float targetScale;
        // Below 2.5 the target is 2.5, below 5 it is 5, and otherwise the zoom resets to 1. So 1
        // goes to 2.5, 2.5 to 5, and 5 to 1.
        if (renderer.getCurrentScale() < 2.5f) {
            targetScale = 2.5f;
        } else if (renderer.getCurrentScale() < 5.0f) {
            targetScale = 5.0f;
        } else {
            targetScale = 1.0f;
        }
        int steps = 50;
        float scaleDelta = (targetScale - renderer.getCurrentScale()) / steps;
        float startX = renderer.getTranslateX();
        float startY = renderer.getTranslateY();
        float startScale = renderer.getCurrentScale();
        // The tap's local offset is (targetX - startX) / startScale, and it is rescaled so the
        // point stays at targetX. With targetX 0.5, startX 0, startScale 1 and target 2.5: endX =
        // 0.5 - 1.25 = -0.75.
        float endX = targetX - (targetX - startX) / startScale * targetScale;
        float endY = targetY - (targetY - startY) / startScale * targetScale;
        float transXDelta = (endX - startX) / steps;
        float transYDelta = (endY - startY) / steps;
        // Unlike the other animations, this loop has no abort check, so it always runs all 50
        // steps.
        for (int i = 0; i < steps; i++) {
            renderer.setScaleMatrix(renderer.getCurrentScale() + scaleDelta);
            renderer.setTranslateX(renderer.getTranslateX() + transXDelta);
            renderer.setTranslateY(renderer.getTranslateY() + transYDelta);
            renderer.applyMatrixAsync();
            try {
                Thread.sleep(4);
            } catch (InterruptedException e) {
                Debug.b(e);
                Thread.currentThread().interrupt();
            }
        }
        // The end values are worked out again from the start values, which removes drift from the
        // 50 additions.
        renderer.setScaleMatrix(targetScale);
        renderer.setTranslateX(targetX - (targetX - startX) / startScale * targetScale);
        renderer.setTranslateY(targetY - (targetY - startY) / startScale * targetScale);
        renderer.onBeforeMatrixChange();
        renderer.onZoomEnded();
        renderer.applyMatrixAsync();
        renderer.isDoubleClickScaling = false;
    }
}
