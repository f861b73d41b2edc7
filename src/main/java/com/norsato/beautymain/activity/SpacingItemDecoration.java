/*
 * Adds horizontal spacing to RecyclerView items: 11dp at the outer ends of the list and 3.5dp on
 * each side of inner edges, so neighbours end up 7dp apart.
 */
package com.norsato.beautymain.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.renvozo.library.util.display.DensityUtil;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    final MosaicActivity activity;

    SpacingItemDecoration(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Both widths are converted from dp to pixels on every call, using the parent's context.
        final int firstSpace = DensityUtil.dp2px(parent.getContext(), 11.0f);
        final int space = DensityUtil.dp2px(parent.getContext(), 3.5f);
        // With a single item, position 0 matches first, so that item gets 11dp on the left but
        // only 3.5dp on the right.
        if (position == 0) {
            //item间隔
            outRect.set(firstSpace, 0, space, 0);
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.set(space, 0, firstSpace, 0);
        } else {
            outRect.set(space, 0, space, 0);
        }
    }
}
