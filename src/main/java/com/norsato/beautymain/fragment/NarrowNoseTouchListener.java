/*
 * Single-tap listener on the gesture image view. When a face is detected and touch is enabled in
 * preferences, it marks the fragment as touching and cancels its menu.
 */
package com.norsato.beautymain.fragment;

import android.view.MotionEvent;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

import app.config.BeautyPrefs;

class NarrowNoseTouchListener implements GestureImageView.SingleClickListener {
    final NarrowNoseFragment fragment;

    NarrowNoseTouchListener(final NarrowNoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(final GestureImageView gestureImageView, final MotionEvent motionEvent) {
        // A null controller, no detected face or touch disabled in preferences means the tap is
        // ignored.
        if (this.fragment.beautyController != null && this.fragment.beautyController.getFaceData().hasFace() && BeautyPrefs.isTouchEnabled()) {
            this.fragment.isTouching = true;
            this.fragment.cancelMenu();
        }
    }
}
