/*
 * Sets left and right spacing for the items of a crop/rotate option list and draws a thin vertical
 * bar beside one of them. Offsets depend on the adapter position. The bar depends instead on each
 * child's view tag and uses a paint cached on the fragment.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.util.display.DensityUtil;

class CropItemDecoration extends RecyclerView.ItemDecoration {
    final CropRotateFragment fragment;

    CropItemDecoration(CropRotateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position 0 and position 3 get 30dp on the left and 12.5dp on the right, and position 2
        // gets the reverse. Every other position gets 12.5dp on both sides.
        int tag = parent.getChildAdapterPosition(view);
        if (tag == 0) {
            outRect.left = DensityUtil.dip2px(30.0f);
            outRect.right = DensityUtil.dip2px(12.5f);
        } else if (tag == 2) {
            outRect.left = DensityUtil.dip2px(12.5f);
            outRect.right = DensityUtil.dip2px(30.0f);
        } else if (tag == 3) {
            outRect.left = DensityUtil.dip2px(30.0f);
            outRect.right = DensityUtil.dip2px(12.5f);
        } else {
            outRect.left = DensityUtil.dip2px(12.5f);
            outRect.right = DensityUtil.dip2px(12.5f);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The paint is created on the first draw and stored on the fragment, so later draws reuse
        // it.
        if (this.fragment.paint == null) {
            this.fragment.paint = new Paint();
            this.fragment.paint.setColor(-1644826);
        }
        int count = parent.getChildCount();
        for (int j = 0; j < count; j++) {
            View view = parent.getChildAt(j);
            Object objectTag = view.getTag();
            // Each child's tag must be an Integer, because a null or non-Integer tag fails this
            // cast.
            if (((Integer) objectTag).intValue() == 3) {
                // The bar starts 30dp past the child's right edge and 5dp from the top, and it is
                // 1dp wide and 20dp tall.
                int left = (view.getLeft() + view.getWidth()) + DensityUtil.dip2px(30.0f);
                int top = DensityUtil.dip2px(5.0f);
                c.drawRect(left, top, left + DensityUtil.dip2px(1.0f), top + DensityUtil.dip2px(20.0f), this.fragment.paint);
            }
        }
    }
}
