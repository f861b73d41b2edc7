/*
 * Single taps on the gesture image view toggle the fragment's controls: a visible toolbar means
 * hide them, and INVISIBLE or GONE means show them.
 */
package com.norsato.mypage;

import android.view.MotionEvent;
import android.view.View;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

class GestureToggleListener implements GestureImageView.SingleClickListener {

    final MyWorkBigPhotoFragment fragment;

    GestureToggleListener(MyWorkBigPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(GestureImageView view, MotionEvent event) {
        fragment.setControlsVisible(fragment.binding.toolBar.getVisibility() != View.VISIBLE);
    }
}
