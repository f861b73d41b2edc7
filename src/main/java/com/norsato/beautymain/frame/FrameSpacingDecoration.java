/*
 * Horizontal spacing for the frame list. The first item gets a 25 dp left inset and each later
 * item 15 dp, with the other sides left as the base class sets them.
 */
package com.norsato.beautymain.frame;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.util.display.DensityUtil;

/*
 * 拼图列表分割线
 */
class FrameSpacingDecoration extends RecyclerView.ItemDecoration {
    final FrameFragment frame;

    FrameSpacingDecoration(FrameFragment frame) {
        super();
        this.frame = frame;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses adapter positions, so the wider inset stays with the first frame as the list
        // scrolls.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = DensityUtil.dpToPx(25f);
        } else {
            outRect.left = DensityUtil.dpToPx(15f);
        }
    }
}
