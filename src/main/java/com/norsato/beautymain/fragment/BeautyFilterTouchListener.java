/*
 * Turns horizontal flings on the preview into filter switching: right-to-left selects the next
 * filter and left-to-right the previous one. Vertical flings do nothing.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

class BeautyFilterTouchListener implements GestureImageView.DirectionFlingListener {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterTouchListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    //向左滑
    @Override
    public void onRightToLeft(GestureImageView view) {
        // ClickUtils.isFastClick(300L) drops flings that come too quickly one after another, so a
        // burst does not skip several filters.
        if (com.norsato.util.common.ClickUtils.isFastClick(300L)) {
            return;
        }
        // The direction flag is set even when mFilterIndexList is null: true for forward moves and
        // false for backward ones.
        fragment.shouldScrollSelectedPosition = true;
        if (null != fragment.mFilterIndexList) {
            fragment.mFilterIndexList.selectNext();
        }
    }

    //向右滑
    @Override
    public void onLeftToRight(GestureImageView view) {
        if (com.norsato.util.common.ClickUtils.isFastClick(300L)) {
            return;
        }
        fragment.shouldScrollSelectedPosition = false;
        if (null != fragment.mFilterIndexList) {
            fragment.mFilterIndexList.selectPrevious();
        }
    }

    @Override
    public void onBottomToTop(GestureImageView view) {
    }

    @Override
    public void onTopToBottom(GestureImageView view) {
    }
}
