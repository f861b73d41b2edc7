/*
 * Adds spacing and a divider to the filter list. Every item gets thin side margins, and the item
 * just after the sort filters gets a wider left gap. A thin vertical line is drawn to the right of
 * the item at the edit position. Both methods read the sort filter count from the owning
 * FilterRecycleView's adapter and share its paint, which is created lazily on the first draw.
 */
package com.norsato.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.util.display.DensityUtil;

class FilterItemDecoration extends RecyclerView.ItemDecoration {

    private final FilterRecycleView filterView;

    FilterItemDecoration(FilterRecycleView filterView) {

        this.filterView = filterView;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The edit position equals the number of sort filters. With 3 sort filters, the item at
        // position 3 is the edit item and position 4 gets the 20dp left gap. Layout position is
        // used here, while onDraw uses adapter position.
        int editPosition = filterView.adapter.getSortFilterCount();
        int itemPosition = parent.getChildLayoutPosition(view);
        if (itemPosition == editPosition + 1 && (filterView.adapter.getSortFilterCount() > 0)) {
            outRect.right = DensityUtil.dpToPx(1.25f);
            outRect.left = DensityUtil.dpToPx(20);
        } else {
            outRect.right = DensityUtil.dpToPx(1.25f);
            outRect.left = DensityUtil.dpToPx(1.25f);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn without an adapter or when there are no sort filters.
        if (filterView.adapter == null || !(filterView.adapter.getSortFilterCount() > 0)) {
            return;
        }
        // The divider starts 5dp below the RecyclerView's top value and is 60dp tall.
        int childTop = parent.getTop() + DensityUtil.dpToPx(5);
        int childBottom = childTop + DensityUtil.dpToPx(60);
        final int editPosition =filterView. adapter.getSortFilterCount();
        final int childCount = parent.getChildCount();
        // The loop stops before the last attached child, so the last child on screen is never
        // checked for the divider.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            int childAdapterPosition = parent.getChildAdapterPosition(child);
            // thin vertical divider to the right of the item at the edit position
            if (childAdapterPosition == editPosition) {
                if(filterView. paint == null)
                    filterView. paint = new Paint();
               // The line is gray when the adapter reports a light theme and white otherwise.
               filterView. paint.setColor(!filterView.adapter.isLightTheme() ? Color.WHITE : Color.parseColor("#A2A2A2"));
                // The 0.5dp-wide line sits 12dp past the child's right edge.
                int adapterRight = child.getRight() + DensityUtil.dpToPx(12);
                c.drawRect(adapterRight, childTop, adapterRight + DensityUtil.dpToPx(0.5f), childBottom, filterView. paint);
            }

        }
    }
}
