package com.norsato.beautymain.fragment;

import android.view.View;

/**
 * Hides the left arrow layout and resets the clip layout.
 */
class FilterHideRunnable implements Runnable {
    final BeautyFilterDelayRunnable task;

    FilterHideRunnable(BeautyFilterDelayRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs 500 ms after BeautyFilterDelayRunnable. The left clip is set to zero before the
        // clip layout reset.
        task.fragment.mLeftArrowLayout.setVisibility(View.GONE);
        task.fragment.mClipLayout.setLeftClip(0);
        task.fragment.mClipLayout.refreshClip();
    }
}
