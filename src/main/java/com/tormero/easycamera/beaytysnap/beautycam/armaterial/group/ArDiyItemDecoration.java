package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.h.c.ScreenDensityHelper;

/**
 * Spacing of the DIY group strip: a gap between tabs and at both ends.
 */
class ArDiyItemDecoration extends RecyclerView.ItemDecoration {
    final ArDiyGroupFragment fragment;

    ArDiyItemDecoration(ArDiyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int gap = ScreenDensityHelper.dip2px(8.0F);
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? gap * 2 : gap;
        RecyclerView.Adapter adapter = parent.getAdapter();
        outRect.right = adapter != null && position == adapter.getItemCount() - 1 ? gap * 2 : 0;
    }
}
