/*
 * Accepts a patch only when it and the view's current patch are both BoundaryPatch, it is not that
 * same patch, and its type id appears in the current patch's start-offset list. A null candidate
 * fails the instanceof test and is rejected.
 */
package com.norsato.puzzle.patchedworld;

import android.support.annotation.Nullable;

import java.util.List;

class BoundaryStartOffsetFilter implements PatchFilter {

    final PatchView view;

    BoundaryStartOffsetFilter(PatchView view) {
        this.view = view;
    }

    @Override
    public boolean accept(@Nullable VisualPatch patch) {
        boolean result = false;
        if (view.patch instanceof BoundaryPatch && patch instanceof BoundaryPatch) {
            List<Integer> offsets = ((BoundaryPatch) view.patch).getStartOffsets();
            if (patch != view.patch && offsets.size() > 0 && offsets.contains(patch.getTypeId()))
                result = true;
        }
        return result;
    }
}
