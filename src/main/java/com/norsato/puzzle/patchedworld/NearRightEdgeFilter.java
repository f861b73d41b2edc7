/*
 * Accepts another patch when its right edge minus half the current patch's width minus 2 is at
 * most lastPosition.x; with right 200 and width 40, any x from 178 up passes.
 */
package com.norsato.puzzle.patchedworld;

import android.support.annotation.Nullable;

class NearRightEdgeFilter implements PatchFilter {

    final PatchView view;

    NearRightEdgeFilter(PatchView view) {
        this.view = view;
    }

    @Override
    public boolean accept(@Nullable VisualPatch patch) {
        return view.patch != null && patch != null && patch != view.patch
                && patch.getBoundary().right - view.patch.getWidth() / 2 - 2 <= view.lastPosition.x;
    }
}
