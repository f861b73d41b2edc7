/*
 * Turns GestureController events into MvSeekBar actions. A finger down starts a sequence, stops
 * running animations and moves the thumb to the touch point unless the touch already lands on the
 * thumb. Scrolling drags the thumb and recomputes the index from its position. Lifting the finger
 * animates to the nearest step and reports the release. Every handler returns true, so the gesture
 * is consumed.
 */
package com.elrovio.camera.movingaverage;

import android.view.MotionEvent;

import com.norsato.beautymain.widget.gesturewidget.GestureController;

class SeekBarGestureListener extends GestureController.GestureListenerAdapter {
    final MvSeekBar seekBar;

    SeekBarGestureListener(MvSeekBar mvSeekBar) {
        seekBar = mvSeekBar;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        seekBar.notifySequenceStart();
        seekBar.cancelAnimations();
        if (!seekBar.isTouchOnThumb(e.getX(), e.getY())) {
            seekBar.setThumbX(e.getX());
        }
        return true;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        seekBar.animateToNearest();
        seekBar.notifyValueReleased();
        return true;
    }


    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float
            distanceY) {
        seekBar.setThumbX(e2.getX());
        seekBar.updateIndexFromPosition();
        return true;
    }

}
