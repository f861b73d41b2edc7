package com.elrovio.camera.widget;

import android.view.View;

/**
 * Once the tab bar is laid out, puts the indicator under the selected tab (the offsets are only
 * known after layout).
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {
    final IndicatorBar bar;

    LayoutChangeListener(IndicatorBar bar) {
        this.bar = bar;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bar.indicatorOffsets == null || bar.indicatorView == null) {
            return;
        }
        // Clamps currentIndex to the array; e.g. 5 with 3 offsets uses the last one, and a
        // negative index uses the first.
        int index = Math.max(0, Math.min(bar.currentIndex, bar.indicatorOffsets.length - 1));
        // An empty array still clamps to 0, which would be out of bounds without this check.
        if (bar.indicatorOffsets.length > 0) {
            bar.indicatorView.setTranslationX(bar.indicatorOffsets[index]);
        }
    }
}
