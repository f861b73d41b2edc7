/*
 * Gives every item in a RecyclerView 15 dp of space on the left and the right, whatever its
 * position, with no vertical offsets.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.util.display.DensityUtil;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    final BeautyFilterEffectNewFragment fragment;

    SpacingItemDecoration(BeautyFilterEffectNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The dp value is converted to pixels on each call. Each item adds its own side, so
        // neighbouring items end up 30 dp apart.
        outRect.left = DensityUtil.dpToPx(15.0F);
        outRect.right = DensityUtil.dpToPx(15.0F);
    }
}
