package com.elrovio.camera.makeup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear layout manager that can bring an item to the left edge (at an offset), as the makeup
 * panel does when a group opens.
 */
public class ScrollLeftLayoutManager extends LinearLayoutManager {

    public ScrollLeftLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** Scrolls so the item at position sits offset px from the left edge. */
    public void setScrollOffset(int position, int offset) {
        // The offset counts from the start edge inside the padding and takes effect on the next
        // layout pass.
        scrollToPositionWithOffset(position, offset);
    }
}
