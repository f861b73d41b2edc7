package com.elrovio.camera.montage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.util.device.DensityUtil;

/** Spacing of the montage group tabs: 8dp between tabs, 12dp at both ends. */
class MontageItemDecoration extends RecyclerView.ItemDecoration {
    final MontageMaterialFragment fragment;
    private final int space = DensityUtil.dp2px(8);
    private final int edge = DensityUtil.dp2px(12);

    MontageItemDecoration(MontageMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With three tabs the offsets are 12|4, 4|4, 4|12 dp, so neighbouring tabs sit 4 + 4 = 8dp
        // apart.
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.left = position == 0 ? edge : space / 2;
        // A single tab is both first and last, so it gets the 12dp edge on both sides.
        outRect.right = position == count - 1 ? edge : space / 2;
    }
}
