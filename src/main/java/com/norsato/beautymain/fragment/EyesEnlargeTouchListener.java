/*
 * A single tap on the eye image marks the fragment as changed and closes the edit menu. This
 * happens only while the activity is alive, the controller exists, a valid face was found and tap
 * editing is enabled in BeautyPrefs.
 */
package com.norsato.beautymain.fragment;

import android.view.MotionEvent;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

import app.config.BeautyPrefs;

class EyesEnlargeTouchListener implements GestureImageView.SingleClickListener{
    final EyesEnlargeFragment fragment;

    EyesEnlargeTouchListener(EyesEnlargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(GestureImageView view, MotionEvent event) {
        if (fragment.isActivityGone()) {
            return;
        }
        if (fragment.controller == null) {
            return;
        }
        if (fragment.controller.getFaceData().isValid() && BeautyPrefs.isTapEditEnabled()) {
            // EyesEnlargeCheckRunnable later reads hasChanged to choose which mode it reports.
            fragment.hasChanged = true;
            fragment.cancelMenu();
        }
    }
}
