/*
 * Animates the image from above the 8x limit back to exactly 8x on a TaskExecutor thread, keeping
 * the last pinch midpoint fixed. It splits the scale and translation change into 50 equal
 * increments, writes each into the listener's matrix and queues a render, sleeping 4 ms between
 * steps. It stops early when a double-tap zoom or a reset raises its flag, and otherwise finishes
 * by writing the exact target values.
 */
package com.norsato.beautymain.opengl;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

/**
 * 任务：回弹到最大缩放
 */
class MaxScaleRestoreTask extends NamedTask {
    final MTGLBaseListener listener;

    MaxScaleRestoreTask(MTGLBaseListener listener, String taskName) {
        super(taskName);
        this.listener = listener;
    }

    @Override
    public void execute() {
        // 边缘回弹个缩放逻辑,最大不能超过8倍.
        final float maxScale = 8.f;
        final int animStepCount = 50;
        // Negative when above the limit; for example, from 10x each step adds (8 - 10) / 50 =
        // -0.04.
        final float perScaleVector = (maxScale - listener.getCurrentScale()) / animStepCount;
        final float toBackNextCenterX = listener.getTranslateX();
        final float toBackNextCenterY = listener.getTranslateY();
        final float toBackLeftBottomPoint = listener.getCurrentScale();
        final float midX = listener.midPoint.x;
        // Per-step move toward the translation that keeps midPoint fixed, target = mid - (mid - T)
        // / scale * 8. For example, mid 0.4, T -3.6 and scale 10 give a target of -2.8 and a step
        // of 0.016.
        final float transaltXPerVector = (midX -
                (midX - toBackNextCenterX) / toBackLeftBottomPoint * maxScale - toBackNextCenterX) / animStepCount;
        final float midY = listener.midPoint.y;
        final float transaltYPerVector = (midY -
                (midY - toBackNextCenterY) / toBackLeftBottomPoint * maxScale - toBackNextCenterY) / animStepCount;

        for (int i = 0; i < animStepCount; i++) {
            // 回退动画期间如果发生了双击缩放,则结束回退动画线程
            if (listener.isDoubleClickScaling || listener.isBackAnimating) {
                return;
            }
            // Increments are added to the current values, so changes made by other writers during
            // the run carry through until the final assignment.
            listener.setScaleMatrix(listener.getCurrentScale() + perScaleVector);
            listener.setTranslateX(listener.getTranslateX() + transaltXPerVector);
            listener.setTranslateY(listener.getTranslateY() + transaltYPerVector);
            listener.applyMatrixAsync();
            // After an interrupt the flag is restored, so each later sleep throws at once and the
            // remaining steps run without delay.
            try {
                Thread.sleep(4L);
            } catch (InterruptedException e) {
                Debug.b(e);
                Thread.currentThread().interrupt();
            }
        }
        // Replaces the accumulated float steps with the exact target computed from the starting
        // scale and translation.
        listener.setScaleMatrix(maxScale);
        final float finalMidX = listener.midPoint.x;
        listener.setTranslateX(finalMidX -
                (finalMidX - toBackNextCenterX) / toBackLeftBottomPoint * maxScale);
        final float finalMidY = listener.midPoint.y;
        listener.setTranslateY(finalMidY -
                (finalMidY - toBackNextCenterY) / toBackLeftBottomPoint * maxScale);

        listener.onBeforeMatrixChange();
        listener.applyMatrixAsync();
    }
}
