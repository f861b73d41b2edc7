/*
 * Restores the bubble tip once its hide animation finishes. On end it hides the bubble container,
 * resets the tip layout and clears the activity's pending hide task; the other callbacks do
 * nothing.
 */
package com.elrovio.camera;

import android.animation.Animator;

import com.elrovio.camera.mvp.ar.SurfaceHelper;

class AnimationResetListener implements Animator.AnimatorListener{
    final CameraActivity.HideViewRunnable holder;
    AnimationResetListener(CameraActivity.HideViewRunnable hideViewRunnable){
        holder = hideViewRunnable;
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SurfaceHelper.hideView(holder.activity.binding.bubbleContainer);
        // Alpha and scale go back to 1 so the next showing starts fully opaque at full size.
        // Android also calls onAnimationEnd after a cancel, so this reset runs in that case too.
        holder.activity.gifTipLayout.setAlpha(1);
        holder.activity.gifTipLayout.setScaleX(1);
        holder.activity.gifTipLayout.setScaleY(1);
        holder.activity.hideBubbleTask = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
