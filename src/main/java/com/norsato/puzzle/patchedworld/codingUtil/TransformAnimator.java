/*
 * Base for animations that change a MatrixController's matrix for a View. Subclasses build the
 * ValueAnimator in createAnimator. The view is held through a WeakReference, so a kept animator
 * does not hold the view in memory.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class TransformAnimator {
    public TransformAnimator(@NonNull MatrixController controller,
                             @NonNull View view) {
        this.controller = controller;
        this.viewRef = new WeakReference<View>(view);
    }
    
    /**
     * 绑定的 View（弱引用）
     */
    @NonNull
    protected final WeakReference<View>   viewRef;
    
    /**
     * 受控的矩阵控制器
     */
    @NonNull
    protected final MatrixController      controller;
    
    /**
     * The listener may be null.
     */
    public abstract ValueAnimator createAnimator(@Nullable ValueAnimator.AnimatorUpdateListener listener);
}
