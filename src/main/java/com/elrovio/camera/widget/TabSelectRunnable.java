package com.elrovio.camera.widget;

/** After layout, selects the tab of the given type as if it was tapped. */
class TabSelectRunnable implements Runnable {
    final IndicatorBar bar;
    final int selected;

    TabSelectRunnable(IndicatorBar bar, int selected) {
        this.bar = bar;
        this.selected = selected;
    }

    @Override
    public void run() {
        if (bar.tabs == null || bar.tabViews == null) {
            return;
        }
        // Walks only indices both lists have; the first tab of that type is handled as a tap, and
        // no match does nothing.
        for (int i = 0; i < bar.tabs.size() && i < bar.tabViews.size(); i++) {
            if (bar.tabs.get(i).getType() == selected) {
                bar.onClick(bar.tabViews.get(i));
                return;
            }
        }
    }
}
