/*
 * Routes gesture callbacks to the pinch image view: confirmed single taps and long presses go to
 * its listeners, flings pan when mode is 0, and double taps zoom at the touch point when mode is
 * 1. Flings and double taps are skipped while zoomAnimator runs.
 */
package com.norsato.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PinchGestureListener extends GestureDetector.SimpleOnGestureListener {
  final PinchImageView pinchView;

  PinchGestureListener(PinchImageView pinchView) {
    this.pinchView = pinchView;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent event) {
    if (pinchView.clickListener != null) {
      pinchView.clickListener.onClick(pinchView);
    }
    // Reports the tap as consumed even when no listener is set.
    return true;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    if (pinchView.longClickListener != null) {
      pinchView.longClickListener.onLongClick(pinchView);
    }
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    if ((pinchView.mode == 0) &&
        (pinchView.zoomAnimator == null || !pinchView.zoomAnimator.isRunning())) {
      pinchView.fling(velocityX, velocityY);
    }

    return true;
  }

  @Override
  public boolean onDoubleTap(MotionEvent event) {
    if ((pinchView.mode == 1) &&
        (pinchView.zoomAnimator == null || !pinchView.zoomAnimator.isRunning())) {
      pinchView.zoomAt(event.getX(), event.getY());
    }

    return true;
  }
}
