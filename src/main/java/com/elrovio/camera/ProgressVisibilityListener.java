/*
 * Shows the progress view while a shutter animation runs: visible at start, gone at end or cancel.
 * Every change is skipped once the activity is finishing, so no view work happens while it closes.
 */
package com.elrovio.camera;

import android.animation.Animator;
import android.view.View;

class ProgressVisibilityListener implements Animator.AnimatorListener{
    final CameraActivity.ShutterListener holder;
    ProgressVisibilityListener(CameraActivity.ShutterListener listener){
        holder =listener;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        if (!holder.activity.isFinishing()) {
            holder.activity.binding.progressView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!holder.activity.isFinishing()) {
            holder.activity.binding.progressView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onAnimationCancel(Animator animation) {
        if (!holder.activity.isFinishing()) {
            holder.activity.binding.progressView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
