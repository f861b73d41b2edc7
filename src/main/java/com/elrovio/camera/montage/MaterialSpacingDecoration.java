package com.elrovio.camera.montage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.util.device.DensityUtil;

/** Even spacing (4dp) around the cells of the montage material grid. */
class MaterialSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space = DensityUtil.dp2px(4);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell gets 4dp on each side, so neighbours sit 8dp apart and cells sit 4dp from the
        // grid edge.
        outRect.set(space, space, space, space);
    }
}
