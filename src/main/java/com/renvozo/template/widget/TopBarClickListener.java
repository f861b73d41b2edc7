package com.renvozo.template.widget;

import android.view.View;

/**
 * Takes clicks on the bar itself (so they do not reach views below it); two clicks within 300 ms
 * are a double click, told to the bar's double-click listener.
 */
class TopBarClickListener implements View.OnClickListener {
    static final long DOUBLE_CLICK_MS = 300;
    final TopBarView bar;
    long lastClick;

    TopBarClickListener(TopBarView bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClick starts at 0, so a first click never counts as a double. With no double-click
        // listener, every click restarts the window.
        if (now - lastClick < DOUBLE_CLICK_MS && bar.doubleClickListener != null) {
            bar.doubleClickListener.onDoubleClick();
            // Reset so that a third quick click starts a new pair instead of firing again.
            lastClick = 0;
        } else {
            lastClick = now;
        }
    }
}
