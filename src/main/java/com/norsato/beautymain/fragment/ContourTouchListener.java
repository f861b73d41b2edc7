/*
 * Single-tap handler on the contour image view.
 */
package com.norsato.beautymain.fragment;

import android.view.MotionEvent;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

import app.config.BeautyPrefs;

class ContourTouchListener implements GestureImageView.SingleClickListener {
    final CountouringFragment fragment;

    ContourTouchListener(final CountouringFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(final GestureImageView gestureImageView, final MotionEvent motionEvent) {
        // All three conditions must hold: a processor exists, it has found faces, and the
        // intuitive-UI preference is enabled. Only then is the marked state set before the menu is
        // cancelled, so a tap on an image with no faces does nothing.
        if (this.fragment.processor != null && this.fragment.processor.getFaceHolder().hasFaces() && BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
            this.fragment.hasMarkedState = true;
            this.fragment.cancelMenu();
        }
    }
}
