/*
 * Accepts any non-null patch other than the view's own whose type id is in the current
 * BoundaryPatch's boundary id collection. Unlike the offset filters, the candidate itself need not
 * be a BoundaryPatch.
 */
package com.norsato.puzzle.patchedworld;

import android.support.annotation.Nullable;

class BoundaryIdFilter implements PatchFilter {

    final PatchView view;

    BoundaryIdFilter(PatchView view) {
        this.view = view;
    }

    @Override
    public boolean accept(@Nullable VisualPatch patch) {
        boolean result = false;
        if (view.patch instanceof BoundaryPatch) {
            final BoundaryPatch boundary = (BoundaryPatch) view.patch;
            if (patch != null && patch != view.patch && boundary.getBoundaryIds().contains(patch.getTypeId()))
                result = true;
        }
        return result;
    }
}
