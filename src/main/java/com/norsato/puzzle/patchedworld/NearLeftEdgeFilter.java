/*
 * Accepts another patch when its left edge plus half the current patch's width plus 2 reaches
 * lastPosition.x; with left 100 and width 40, any x up to 122 passes.
 */
package com.norsato.puzzle.patchedworld;

import android.support.annotation.Nullable;

class NearLeftEdgeFilter implements PatchFilter {

    final PatchView view;

    NearLeftEdgeFilter(PatchView view) {
        this.view = view;
    }

    @Override
    public boolean accept(@Nullable VisualPatch patch) {
        return view.patch != null && patch != null && patch != view.patch
                && patch.getBoundary().left + view.patch.getWidth() / 2 + 2 >= view.lastPosition.x;
    }
}
