/*
 * Animates a pan of a controller from (0,0) to a target offset with a decelerating PointF
 * animator, applying only each frame's increment to the matrix and the viewport. Call
 * startTranslation before createAnimator. Below Lollipop, buildAnimator returns null and no
 * animator is made, so callers apply the pan themselves.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.animation.PointFEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Animate the matrix target in it's panning translation.
 *
 */
public class TranslateAnimator extends TransformAnimator {

    private float targetX = 0;
    private float targetY = 0;
    /**
     * The animated point already applied; each update moves only by the difference from it.
     */
    private float lastX = 0;
    private float lastY = 0;

    public TranslateAnimator(@NonNull MatrixController controller, @NonNull View view) {
        super(controller, view);
    }

    public TranslateAnimator startTranslation(float x, float y) {
        this.targetX = x;
        this.targetY = y;
        // Cleared so a reused animator starts from zero, not from the previous run's end.
        lastX = lastY = 0;
        return this;
    }

    ValueAnimator buildAnimator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // PointFEvaluator needs API level 21, which explains the version check.
            ValueAnimator animator = ValueAnimator.ofObject(new PointFEvaluator(), new PointF(0, 0), new PointF(targetX, targetY));
            animator.setInterpolator(new DecelerateInterpolator());
            return animator;
        }
        return null;
    }

    @Override
    public ValueAnimator createAnimator(@Nullable final ValueAnimator.AnimatorUpdateListener updateListener) {
        final ValueAnimator animator = buildAnimator();
        if (animator != null) {
            animator.addUpdateListener(animation -> {
                PointF value = (PointF) animation.getAnimatedValue();
                // For a target of (30, 0), frames at 12 and then 20 apply 12 and then 8, which sum
                // to 30.
                float dX = value.x - lastX;
                float dY = value.y - lastY;
                controller.matrix.postTranslate(dX, dY);
                // The viewport offset moves with the matrix, so the viewport tracks what is drawn.
                controller.config.offsetBy(dX, dY);
                lastX = value.x;
                lastY = value.y;
                View view = viewRef.get();
                if (view != null) view.invalidate();
                if (updateListener != null) {
                    updateListener.onAnimationUpdate(animation);
                }
            });

        }
        return animator;
    }
}
