/*
 * Maps a single tap on BlurSelectedView to one of four quadrants, numbered 0 to 3 left to right
 * and then top to bottom. It selects that quadrant, tracks it, and reports the alpha level that
 * BeautyRenderer lists at that index. Taps are ignored while autoSelectEnabled is false.
 */
package com.elrovio.camera.movingaverage;

import android.view.MotionEvent;

import com.norsato.beautymain.widget.gesturewidget.GestureController;
import com.elrovio.camera.render.BeautyRenderer;

class SingleTapListener extends GestureController.GestureListenerAdapter {

    final BlurSelectedView view;

    SingleTapListener(BlurSelectedView view) {
        this.view = view;
    }

    @Override
    public void onSingleTap(MotionEvent e1, MotionEvent e2) {
        if (!view.autoSelectEnabled) {
            return;
        } //左上
        // Points on the centre lines go to the lower-numbered quadrant; anything that matches none
        // of the first three, including points outside the view, falls to 3.
        if (e1.getX() >= 0 && e1.getX() <= view.getWidth() / 2f && e1.getY() >= 0 && e1.getY() <= view.getHeight() / 2f) {
            view.lastPosition = 0;
            view.setSelectedPosition(view.lastPosition);
        } //右上
        else if (e1.getX() > view.getWidth() / 2f && e1.getX() <= view.getWidth() && e1.getY() >= 0 && e1.getY() <= view.getHeight() / 2f) {
            view.lastPosition = 1;
            view.setSelectedPosition(view.lastPosition);
        } //左下
        else if (e1.getX() >= 0 && e1.getX() <= view.getWidth() / 2f && e1.getY() <= view.getHeight() && e1.getY() > view.getHeight() / 2f) {
            view.lastPosition = 2;
            view.setSelectedPosition(view.lastPosition);
        } //其余（右下）
        else {
            view.lastPosition = 3;
            view.setSelectedPosition(view.lastPosition);
        }
        // Example: on a 200 x 200 view, a tap at (150, 40) selects 1 and tracks "2_" followed by
        // the level at index 1.
        view.trackTouch(view.lastPosition + 1 + "_" + BeautyRenderer.getAlphaLevels().get(view.lastPosition));
        if (view.positionListener != null) {
            view.positionListener.onPositionSelected((Integer) BeautyRenderer.getAlphaLevels().get(view.lastPosition));
        }
    }
}
