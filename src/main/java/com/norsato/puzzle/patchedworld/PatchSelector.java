/*
 * Contract for finding the patch view under a touch, handling touches, and selecting patch views
 * singly, all at once, or by PatchFilter checks, with or without a list of hosts.
 */
package com.norsato.puzzle.patchedworld;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import java.util.List;

/**
 * An interface to model computations related to patch selection states and
 * filtering.
 */
public interface PatchSelector {
    @Nullable
    PatchView findPatchAt(PatchView hostView, MotionEvent event);

    boolean handleTouch(PatchView hostView, MotionEvent event);

    void selectAll(PatchView... host);

    boolean selectMatching(@NonNull List<PatchView> hosts,
                           @NonNull PatchFilter... filters);

    boolean selectByFilter(@NonNull PatchFilter... filters);

    void select(PatchView hostView);
}
