/*
 * Reports the end of the view's open or close animation by the animator's final value: exactly 1
 * fires the open listener, any other value the close listener.
 */
package com.norsato.widget;

import android.animation.Animator;

class PlanBAnimatorListener implements Animator.AnimatorListener {

  final PlanBImageView view;
  private boolean canceled;

  PlanBAnimatorListener(PlanBImageView view) {
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    canceled = false;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Android calls onAnimationEnd after onAnimationCancel, so this flag drops the end callback of
    // a cancelled run and resets for the next one.
    if (canceled) {
      canceled = false;
      return;
    }
    // Reads view.animator rather than the animation argument, so this listener must be attached to
    // that animator.
    float value = (float) view.animator.getAnimatedValue();
    if (value == 1F) {
      if (view.openEndListener != null) {
        view.openEndListener.onAnimationEnd();
      }
    } else {
      if (view.closeEndListener != null) {
        view.closeEndListener.onAnimationEnd();
      }
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    canceled = true;
  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }
}
