package com.elrovio.camera.dialog;

import android.support.v4.view.ViewPager;

/** Moves the banner's indicator dot with the page shown (the pager repeats the pages). */
class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final BaseArInAppDialog dialog;

    PagerChangeListener(BaseArInAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        // The empty check matters because a modulo by zero would throw.
        if (dialog.indicatorAdapter != null && dialog.entities != null && !dialog.entities.isEmpty()) {
            // The position keeps growing as the pager repeats. For example, position 7 with 3
            // pages selects dot 1.
            dialog.indicatorAdapter.setSelected(position % dialog.entities.size());
        }
    }
}
