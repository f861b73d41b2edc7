/*
 * A horizontal LinearLayoutManager whose smoothScrollToPosition runs a SpeedScroller built around
 * this manager. speedScale is package-visible and holds a factor that the setters derive from
 * screen density.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private Context context;
    /**
     * Starts at 0.8, not density-scaled, until either setter is called.
     */
    float speedScale = 0.8f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向滑动
        this.context = context;
    }

    public void setNormalSpeed() {
        // With density 2.0, normal gives 0.6 and slow gives 0.06, so slow is one tenth of normal
        // at any density.
        speedScale = 0.3f * context.getResources().getDisplayMetrics().density;
    }

    public void setSlowSpeed() {
        speedScale = 0.03f * context.getResources().getDisplayMetrics().density;
    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        // A new scroller is built for each call, using the RecyclerView's context.
        SpeedScroller scroller = new SpeedScroller(this,recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

}
