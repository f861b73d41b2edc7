/*
 * Eases the image translation back to a snapped position after a gesture, running as a named
 * background task against the shared MTGLBaseListener state. It first picks a target per axis from
 * the renderer's edge-inside flags and the scaled extent, then moves toward that target in 50
 * equal steps of 4 ms. Each step calls applyMatrixAsync so the change reaches the GL side. It
 * stops as soon as a double-tap zoom or back animation is flagged, and it writes the exact snap
 * value at the end.
 */
package com.norsato.beautymain.opengl;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

class BoundsSnapTask extends NamedTask {

    final MTGLBaseListener renderer;

    BoundsSnapTask(MTGLBaseListener renderer, String name) {
        super(name);
        this.renderer = renderer;
    }

    @Override
    public void execute() {
        float snapX = 0f;
        float snapY = 0f;
        float deltaX, deltaY;
        // Both edges are inside on this axis, so the target is a centred translation of 0 and
        // snapX stays 0.
        if (renderer.isLeftEdgeInside() && renderer.isRightEdgeInside()) {
            deltaX = (0f - renderer.getTranslateX()) / 50;
        } else if (renderer.isRightEdgeInside()) {
            // The extent is getCurrentScale times the inverse renderer size; above 1 the image
            // overhangs the view. The target puts the right edge at +1: an extent of 1.5 gives
            // snapX = -0.5, so -0.5 + 1.5 = 1.
            if (renderer.getCurrentScale() * renderer.getInverseRendererHeight() > 1f) {
                snapX = 1f - renderer.getCurrentScale() * renderer.getInverseRendererHeight();
            }
            deltaX = (snapX - renderer.getTranslateX()) / 50;
        } else if (renderer.isLeftEdgeInside()) {
            // This mirrors the right-edge case, putting the left edge at -1: an extent of 1.5
            // gives snapX = 0.5, so 0.5 - 1.5 = -1.
            if (renderer.getCurrentScale() * renderer.getInverseRendererHeight() > 1f) {
                snapX = renderer.getCurrentScale() * renderer.getInverseRendererHeight() - 1f;
            }
            deltaX = (snapX - renderer.getTranslateX()) / 50;
        } else {
            // Neither edge is inside, so the image already covers the view horizontally and does
            // not move on X.
            deltaX = 0;
        }

        if (renderer.isTopEdgeInside() && renderer.isBottomEdgeInside()) {
            deltaY = (0f - renderer.getTranslateY()) / 50;
        } else if (renderer.isBottomEdgeInside()) {
            // If only the bottom edge is inside, the target is extent - 1, so the bottom edge sits
            // at -1. An extent of 1.2 gives snapY = 0.2.
            if (renderer.getCurrentScale() * renderer.getInverseRendererWidth() > 1f) {
                snapY = renderer.getCurrentScale() * renderer.getInverseRendererWidth() - 1f;
            }
            deltaY = (snapY - renderer.getTranslateY()) / 50;
        } else if (renderer.isTopEdgeInside()) {
            if (renderer.getCurrentScale() * renderer.getInverseRendererWidth() > 1f) {
                snapY = 1f - renderer.getCurrentScale() * renderer.getInverseRendererWidth();
            }
            deltaY = (snapY - renderer.getTranslateY()) / 50;
        } else {
            deltaY = 0;
        }

        // 50 increments of delta cover the whole distance, and each step sleeps 4 ms, so a full
        // snap takes about 200 ms.
        for (int i = 0; i < 50; i++) {
            // The check runs before every step, so a competing zoom or back animation takes over
            // and leaves the translation partly moved.
            if (renderer.isDoubleClickScaling || renderer.isBackAnimating) return;
            if (deltaX != 0) {
                renderer.setTranslateX(renderer.getTranslateX() + deltaX);
            }
            if (deltaY != 0) {
                renderer.setTranslateY(renderer.getTranslateY() + deltaY);
            }
            renderer.applyMatrixAsync();
            try {
                Thread.sleep(4);
            } catch (InterruptedException e) {
                Debug.b(e);
                // The interrupt flag is restored without leaving the loop, so any later sleeps in
                // this run end at once.
                Thread.currentThread().interrupt();
            }
        }
        // The exact write corrects float drift from the 50 additions, but only for non-zero
        // targets. A recentre target of 0 keeps the accumulated value.
        if (snapX != 0) {
            renderer.setTranslateX(snapX);
        }
        if (snapY != 0) {
            renderer.setTranslateY(snapY);
        }
        renderer.applyMatrixAsync();
    }
}
