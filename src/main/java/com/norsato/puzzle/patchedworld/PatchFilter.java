package com.norsato.puzzle.patchedworld;

import android.support.annotation.Nullable;

/**
 * Implementations must handle a null patch, as the parameter is nullable.
 */
public interface PatchFilter {
    /**
     * Returns true if the supplied patch is acceptable for
     * specific operations controlled by a filter
     * @param patch the patch to filter
     * @return true if patch is acceptable
     */
    boolean accept(@Nullable VisualPatch patch);
}
