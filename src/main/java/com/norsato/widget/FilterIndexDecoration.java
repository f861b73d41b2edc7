/*
 * Spaces the items of a FilterIndexRecyclerView and draws a separator line. Both methods look up
 * the node with id -3 through the adapter and use point.y from getFilterPosition as its position.
 * getItemOffsets widens the gap before the item after that position, and onDraw draws a thin grey
 * vertical line to the right of the child at that position. The Paint lives on the recycler view
 * and is created on first use.
 */
package com.norsato.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrovio.camera.filter.bean.FilterGroupNode;
import com.renvozo.library.util.display.DensityUtil;

class FilterIndexDecoration extends RecyclerView.ItemDecoration {
    final FilterIndexRecyclerView recyclerView;

    FilterIndexDecoration(FilterIndexRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(recyclerView.filterAdapter == null){
            return ;
        }
        FilterGroupNode filterItem2 = recyclerView.filterAdapter.getFilterById(-3);
        if(filterItem2 == null){
            return;
        }
        Point point = recyclerView.filterAdapter.getFilterPosition(filterItem2);
        int viewPosition = parent.getChildLayoutPosition(view);
        // The item directly after the looked-up position gets a 20 dp left gap; every other item
        // gets 1.25 dp on each side.
        if (point.y != -1 && viewPosition == point.y + 1) {
            outRect.right = DensityUtil.dpToPx(1.25f);
            outRect.left = DensityUtil.dpToPx(20);
        } else {
            outRect.right = DensityUtil.dpToPx(1.25f);
            outRect.left = DensityUtil.dpToPx(1.25f);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (recyclerView.filterAdapter == null){
            return;
        }
        FilterGroupNode indexFilterItem = recyclerView.filterAdapter.getFilterById(-3);
        if(indexFilterItem == null){
            return;
        }
        Point point = recyclerView.filterAdapter.getFilterPosition(indexFilterItem);
        // A missing position or a negative y means there is nothing to draw.
        if (point == null || point.y < 0) {
            return;
        }

        // The line is 60 dp tall and starts 5 dp below the parent's top edge.
        int top = parent.getTop() + DensityUtil.dpToPx(5);
        int bottom = top + DensityUtil.dpToPx(60);
        int pointY = point.y;
        int childCount = parent.getChildCount();
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The loop stops before the last attached child, and it matches by adapter position, while
        // getItemOffsets uses layout position.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(view) == pointY) {
                if (recyclerView.paint == null) {
                    recyclerView.paint = new Paint();
                }
                recyclerView.paint.setColor(Color.parseColor("#A2A2A2"));
                // The line is 0.5 dp wide, in #A2A2A2, and starts 12 dp right of the matching
                // child's right edge.
                int left = view.getRight() + DensityUtil.dpToPx(12);
                canvas.drawRect(left, top, left + DensityUtil.dpToPx(0.5f), bottom, recyclerView.paint);
            }
        }
    }
}
