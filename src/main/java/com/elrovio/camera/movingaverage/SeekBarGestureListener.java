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
        // Running animations are canceled first so they cannot overwrite the position set from
        // this touch.
        seekBar.cancelAnimations();
        if (!MvSeekBar.access$7900(seekBar, e.getX(), e.getY())) {
            MvSeekBar.access$8000(seekBar, e.getX());
        }
        return true;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        // The snap to the nearest index starts before the release is reported.
        seekBar.animateToNearest();
        seekBar.notifyValueReleased();
        return true;
    }


    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float
            distanceY) {
        MvSeekBar.access$8000(seekBar, e2.getX());
        // The index is updated on every scroll so listeners follow the drag.
        seekBar.updateIndexFromPosition();
        return true;
    }

}
