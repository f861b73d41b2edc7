package com.norsato.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.norsato.widget.infiniteview.InfinitePageRecyclerView;

/**
 * The paging thumbnail strip: an InfinitePageRecyclerView that can also scroll to an item smoothly.
 */
public class CustomRecyclerView extends InfinitePageRecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Brings the item at index to the selected place, animated when smooth. */
    public void scrollToIndex(int index, boolean smooth) {
        if (smooth) {
            // Animated path. The inherited one-argument scrollToIndex is used when smooth is
            // false.
            smoothScrollToPosition(index);
        } else {
            // Calls the inherited one-argument overload, not this method again.
            scrollToIndex(index);
        }
    }

    /**
     * Same as scrollToIndex(index, smooth).
     */
    public void setCurrentSelect(int index, boolean smooth) {
        scrollToIndex(index, smooth);
    }
}
