/*
 * Layout manager whose smoothScrollToPosition uses a SpeedScroller, optionally setting a custom
 * speed first. One scroller is cached for the RecyclerView it was made for, held weakly and
 * matched by identity. A new DelegatingScroller is built only when a different or collected
 * RecyclerView is passed. Every call retargets the scroller and starts it; any exception is logged
 * and the scroll is skipped.
 */
package com.norsato.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvozo.library.util.Debug.Debug;

import java.lang.ref.WeakReference;

public class MTLinearLayoutManager extends LinearLayoutManager {

    /**
     * While 0 or less, setSpeed is not called, so SpeedScroller keeps whatever speed it already
     * has.
     */
    private float scrollSpeed = 0;
    /**
     * Held weakly so the manager does not keep the view alive; a collected view returns null and
     * forces a new scroller.
     */
    private WeakReference<RecyclerView> recyclerViewRef;
    private SpeedScroller cachedScroller = null;

    public MTLinearLayoutManager(Context context) {
        super(context);
    }

    public MTLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollSpeed(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        try {
            SpeedScroller scroller;
            if (scrollSpeed > 0) {
                // A static call, not tied to the scroller instance used below.
                SpeedScroller.setSpeed(scrollSpeed);
            }
            if (recyclerViewRef == null || recyclerViewRef.get() != recyclerView) {
                scroller = new DelegatingScroller(this, recyclerView.getContext());
                if (recyclerViewRef != null) {
                    recyclerViewRef.clear();
                }
                recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);
                cachedScroller = scroller;
            } else {
                scroller = cachedScroller;
            }
            // A cached scroller is reused with the new target on each call.
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the list simply does not scroll.
            Debug.printException(e);
        }
    }
}
