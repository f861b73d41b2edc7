/*
 * Builds a decelerating animation that scales the controller's matrix from its current scale to a
 * chosen end value, redrawing the view each frame. setEndValue must be called before
 * createAnimator, and the returned animator is not started here.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class MatrixScaleAnimator extends TransformAnimator {

    private static final float UNSET_VALUE = -1f;
    private float startValue = UNSET_VALUE, endValue = UNSET_VALUE;

    public MatrixScaleAnimator(@NonNull MatrixController c, @NonNull View v){
        super(c, v);
    }


    public MatrixScaleAnimator setEndValue(float endValue){
        this.endValue = endValue;
        return this;
    }


    @Override
    public ValueAnimator createAnimator(@Nullable ValueAnimator.AnimatorUpdateListener listener){
        ValueAnimator animator = ValueAnimator.ofFloat(MatrixMath.getScale(controller.matrix), endValue);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float curValue = Float.parseFloat(animation.getAnimatedValue().toString());
            // Dividing by the present scale makes each frame a relative step about the config
            // offset point, so postScale brings the matrix to the animated value instead of
            // compounding it.
            float netScale = curValue / MatrixMath.getScale(controller.matrix);
            controller.matrix.postScale(netScale, netScale,
                    controller.config.getOffsetX(), controller.config.getOffsetY());
            View view = viewRef.get();
            if(view!=null){
                view.invalidate();
            }
            if(listener!=null){
                listener.onAnimationUpdate(animation);
            }
        });

        return animator;
    }
}
