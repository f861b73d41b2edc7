package com.norsato.mypage;

import android.view.MotionEvent;
import android.view.View;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

/** A single tap on the big photo shows the tool bars when hidden and hides them when shown. */
class PhotoSingleClickListener implements GestureImageView.SingleClickListener {

    final MyWorkBigPhotoFragment fragment;

    PhotoSingleClickListener(MyWorkBigPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(GestureImageView imageView, MotionEvent event) {
        // The tool bar's visibility is the only state. INVISIBLE and GONE both count as hidden, so
        // the tap shows the bars.
        fragment.setControlsVisible(fragment.binding.toolBar.getVisibility() != View.VISIBLE);
    }
}
