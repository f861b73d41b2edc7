/*
 * Picks out other dirty patches that the current BoundaryPatch lists among its boundary ids and
 * whose horizontal span overlaps its own. A null candidate, or a current patch that is not a
 * BoundaryPatch, yields false.
 */
package com.norsato.puzzle.patchedworld;

import android.support.annotation.Nullable;

class HorizontalOverlapFilter implements PatchFilter {

    final PatchView view;

    HorizontalOverlapFilter(PatchView view) {
        this.view = view;
    }

    @Override
    public boolean accept(@Nullable VisualPatch patch) {
        boolean result = false;
        if (view.patch instanceof BoundaryPatch) {
            final BoundaryPatch boundary = (BoundaryPatch) view.patch;
            if (patch == null || view.patch == null) return false;

            // This is computed before the id and dirty checks, so both boundaries are read for
            // every non-null candidate.
            boolean horizontallyOverlap = overlapsHorizontally(patch);
            // 其它补丁id在自身边界数集合中, 且与当前补丁水平方向重叠, 且是脏的
            if (patch != null
                    && patch != view.patch
                    && boundary.getBoundaryIds().contains(patch.getTypeId())
                    && patch.isDirty() && horizontallyOverlap) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Compares only the left and right edges of the two boundaries. view.patch must be non-null,
     * which accept ensures before calling this.
     */
    public boolean overlapsHorizontally(VisualPatch patch) {
        final int left = patch.getBoundary().left;
        final int right = patch.getBoundary().right;
        final int myLeft = view.patch.getBoundary().left;
        final int myRight = view.patch.getBoundary().right;

        // Strict comparisons mean spans that merely touch do not overlap. With mine 100..200,
        // 150..300 and 50..250 (enclosing) overlap, while 200..300 (touching) does not.
        return left < myRight && right > myLeft;
    }
}
