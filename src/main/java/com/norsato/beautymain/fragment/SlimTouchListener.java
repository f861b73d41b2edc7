/*
 * Single-tap handler on the slim image view.
 */
package com.norsato.beautymain.fragment;

import android.view.MotionEvent;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.BeautyPrefs;

class SlimTouchListener implements GestureImageView.SingleClickListener {
    final SlimFragment fragment;

    SlimTouchListener(final SlimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(final GestureImageView gestureImageView, final MotionEvent motionEvent) {
        // Two groups of conditions must both hold. First, the activity must be gone or the device
        // must be a special device. Second, the controller must exist, it must have found faces,
        // and the intuitive-UI preference must be on. Only then is cheeksMode set and the menu
        // cancelled.
        if ((this.fragment.isActivityGone() || ABTestUtils.isSpecialDevice()) && this.fragment.controller != null && this.fragment.controller.getFaceHolder().hasFaces() && BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
            this.fragment.cheeksMode = true;
            this.fragment.cancelMenu();
        }
    }
}
