/*
 * Sets horizontal gaps around puzzle list items. The first item gets 30 dp on the left and 15 dp
 * on the right, and every other item 15 dp on both sides, so neighbouring items sit 30 dp apart.
 */
package com.norsato.puzzle.patchedworld.frame;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.h.c.ScreenDensityHelper;

/**
 *
 * 拼图列表item的间距
 */
class NarrowItemDecoration extends RecyclerView.ItemDecoration {

    NarrowItemDecoration(PuzzleActivity activity){
        this.activity = activity;
    }
    final PuzzleActivity activity;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view being removed can report NO_POSITION (-1), which falls into the 15 dp branch.
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.left = ScreenDensityHelper.dip2px(30.0F);
            outRect.right = ScreenDensityHelper.dip2px(15.0F);
        } else {
            outRect.left = ScreenDensityHelper.dip2px(15.0F);
            outRect.right = ScreenDensityHelper.dip2px(15.0F);
        }
    }
}
