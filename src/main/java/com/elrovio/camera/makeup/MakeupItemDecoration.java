package com.elrovio.camera.makeup;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.util.device.DensityUtil;

/**
 * Spacing of the makeup panel: 4dp between items, 12dp at the panel's ends (once the adapter
 * is known).
 */
class MakeupItemDecoration extends RecyclerView.ItemDecoration {
    private final int space = DensityUtil.dp2px(4);
    private final int edge = DensityUtil.dp2px(12);
    private MakeupAdapter makeupAdapter;

    void setMakeupAdapter(MakeupAdapter adapter) {
        this.makeupAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Neighbours each give half of space, so two items end up 4dp apart. The first item gets
        // 12dp on its left.
        outRect.left = position == 0 ? edge : space / 2;
        // The last item gets the 12dp end only after setMakeupAdapter was called; before that it
        // gets the half spacing.
        outRect.right = position == count - 1 && makeupAdapter != null ? edge : space / 2;
    }
}
