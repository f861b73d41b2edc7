package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

class BeautyFilterTouchListener implements GestureImageView.DirectionFlingListener {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterTouchListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    //向左滑
    @Override
    public void onFlingLeft(GestureImageView view) {
        // Flings within 300 ms of the previous one are ignored. Left selects the next filter with
        // animation, right the previous one without. Up and down do nothing.
        if (BaseBeautyModuleFragment.isClickTooFast(300L)) {
            return;
        }
        fragment.shouldAnimate = true;
        if (null != fragment.filterIndexList) {
            fragment.filterIndexList.selectNext();
        }
    }

    //向右滑
    @Override
    public void onFlingRight(GestureImageView view) {
        if (BaseBeautyModuleFragment.isClickTooFast(300L)) {
            return;
        }
        fragment.shouldAnimate = false;
        if (null != fragment.filterIndexList) {
            fragment.filterIndexList.selectPrevious();
        }
    }

    @Override
    public void onFlingUp(GestureImageView view) {
    }

    @Override
    public void onFlingDown(GestureImageView view) {
    }
}
